package com.bravaza.discogs.query;

import com.bravaza.discogs.discogsschema.DiscogsFactory;
import com.bravaza.discogs.exception.DiscogsInvalidDiscogsQueryException;
import com.bravaza.discogs.exception.DiscogsNetworkException;
import com.bravaza.discogs.exception.DiscogsNetworkRetriesExceededException;
import com.bravaza.discogs.exception.DiscogsServerTemporarilyBusyException;
import com.bravaza.discogs.exception.DiscogsTooManyQueriesException;
import com.bravaza.discogs.exception.DiscogsUserCancelException;
import com.bravaza.discogs.text.InfoMessage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Date;
import java.util.EnumSet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.GZIPInputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

/**
 * Performs a Query on the server and returns results.
 */
public abstract class DiscogsServerQuery {
    /**
     * Static and shared by every query, and sent as the User-Agent header on each request, so it
     * must be set before the first query.
     */
    private static String userAgent;

    /**
     * Set the name of the application using this library as the app name is sent to Discogs in user-agent to
     * allow Discogs to identify clients, this method must be called before using this library.
     *
     * @param userAgentValue  value to set user agent header in discogs to, in form appname/appversion eg MusicTagService/0.5
     */
    public static void setUserAgent(String userAgentValue)
    {
        userAgent=userAgentValue;
    }

    /**
     * performQuery makes at most this many attempts, counting the first one, before it gives up.
     */
    public static final int NO_OF_RETRYS_TO_DISCOGS_SERVER = 10;

    public static boolean isServiceAvailableForSession = true;    
    private static final int SCORE_THRESHOLD = 30;
    private static final String HTTP_WWW_DISCOGS_COM_RELEASE_START = "http://www.discogs.com/release/";
    private static final float RELEASE_SCORER_THRESHOLD = 0.6f;    
    private static final int MAX_RELEASES_TO_RETRIEVE_FOR_ONE_RELEASE_SEARCH = 5;
    private static boolean pro = false;

    private static JAXBContext context;

    /**
     * Counts every URL that is built, including those later rejected as too long.
     */
    private static AtomicInteger queryCount = new AtomicInteger();
    /**
     * Counts calls that are inside doQuery, including those still waiting for their throttle slot.
     */
    private static AtomicInteger queryQueue = new AtomicInteger();

    /**
     * @return number of times doQuery has been performed
     */
    public static int getQueryCount() {
        return queryCount.get();
    }

    public static void resetQueryCount() {
        queryCount.set(0);
    }

    public static int getQueryQueue() {
        return  queryQueue.get();
    }

    public static void resetQueryQueue() {
        queryQueue.set(0);
    }

    //Need to throttle queries to Discogs server
    private static long DELAY_IN_MILLISECONDS = 1000;
    /**
     * The lock and the time of the last send are shared by all threads, so the one-second spacing
     * holds across the whole process.
     */
    private static Lock lock = new ReentrantLock();
    private static volatile Date querySentDate = new Date();


    /**
     * Creates the context on first use and reuses it after that; a JAXBException is rethrown
     * unchecked.
     */
    private static JAXBContext getInitialContext() {
        try {
            if (context == null) {
                context = JAXBContext.newInstance("com.bravaza.discogs.query.DiscogsServerQuery");
            }
        } catch (JAXBException je) {
            throw new RuntimeException(je);
        }
        return context;
    }

    /**
     * Determine if a pro membership should be utilised
     * @return pro true
     */
    public static boolean isPro() {
        return pro;
    }

    /**
     * Set membership to be utilised
     *
     * @param pro true if a pro membership should be utilised
     */
    public static void setPro(boolean pro) {
        DiscogsServerQuery.pro = pro;
    }

    /**
     * @return the base URL of the server
     */
    String getServerUrl() {
        return DISCOGS_SERVICE_V2;
    }

    /**
     * @return the query element which depends on the type of query being performed
     */
    protected abstract String getBaseQueryUrl();

    /**
     * Valid parameters for this query
     */
    private EnumSet<DiscogsParams> validParams;

    /**
     * Used by non-abstract classes for logging
     */
    private Logger logger;

    /**
     * validParams limits which parameters setParam will accept for this query type.
     */
    DiscogsServerQuery(EnumSet<DiscogsParams> validParams) {
        this.logger = Logger.getLogger("com.bravaza.discogs.query.DiscogsServerQuery");
        this.validParams = validParams;
    }


    private static final String DISCOGS_SERVICE_V2 = "http://api.discogs.com";

    private static final String URL_ENCODING_CHARSET = "UTF-8";

    /**
     * Need to limit the max size of query that can be sent to discogs server, otherwise it fails without returning any error!
     */
    private static final int MAX_DISCOGS_QUERY_LENGTH = 8165;

    /**
     * Maximum no of queries per day as set by discogs
     */
    private static final int MAX_NO_QUERIES_IN_DAY = 4999;

    /**
     * In milliseconds, and used for both the connect timeout and the read timeout.
     */
    private static final int URL_TIMEOUT = 15000;

    /**
     * Matched against the first line of the error body on a 400 or 500 response.
     */
    private static final String ERROR_MAXIMUM_API_REQUESTS_REACHED_ERROR = "<error>Maximum API requests reached.</error>";

    private StringBuffer sb = new StringBuffer();

    /**
     * @param parameter name of the parameter as defined by Discogs
     * @param value
     */
    void setParam(DiscogsParams parameter, String value) {
        // Validation happens before encoding, so a rejected parameter leaves the buffer unchanged.
        if (!validParams.contains(parameter)) {
            throw new IllegalArgumentException(parameter.getParamAsParameter() + " is an invalid parameter for this query");
        }
        try {
            if (parameter == DiscogsParams.QUERY) {
                // Only the first run is collapsed: "Wow!!! Yes!!" becomes "Wow! Yes!!".
                value = value.replaceFirst("!+", "!");
            }
            sb.append(parameter.getParamAsParameter()).append(URLEncoder.encode(value, URL_ENCODING_CHARSET));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Replace page, not efficient
     *
     * @param value
     */
    void replacePage(String value) {
        // Rewrites the first "page=" and any digits after it. If no page parameter was set, the
        // buffer is unchanged.
        sb = new StringBuffer(sb.toString().replaceFirst("page=[0-9]*", "page=" + value));
    }

    /**
     * Prints warnings for connection exception and throws new excpetion if maxs retry is exceeded
     *
     * @param ne
     * @param count
     * @throws DiscogsNetworkRetriesExceededException
     */
    private void processException(DiscogsNetworkException ne, int count) throws DiscogsNetworkRetriesExceededException {
        // count is zero-based, so with 10 retries the failure at index 9 is final. Earlier
        // failures are logged as retry count+1.
        if (count == NO_OF_RETRYS_TO_DISCOGS_SERVER - 1) {
            logger.finer("Thread:" + Thread.currentThread().getName() + ":Retries exceeded marking service unavailable");
            throw new DiscogsNetworkRetriesExceededException(ne.getMessage());
        } else {
            Object[] args = new Object[2];
            args[0] = Thread.currentThread().getName();
            args[1] = count + 1;
            logger.finest("MiniThread:" + args[0] + " retrying:" + args[1]);
            logger.warning(InfoMessage.MSG_DISCOGS_CONNECTION_RETRY.getMsg(args));
        }
    }

    /**
     * Pre-tasks before retyring connection attempt
     *
     * @param count
     * @throws DiscogsNetworkRetriesExceededException
     */
    private void precheckRetry(int count) throws DiscogsNetworkRetriesExceededException {
        // Checked before every attempt, the first included, so a cancelled thread sends nothing.
        if (Thread.currentThread().isInterrupted()) {
            throw new DiscogsUserCancelException("User cancelled task so finish");
        }

        // Backoff grows linearly: attempt i waits i seconds, adding up to 1+2+…+9 = 45 s over ten
        // attempts, on top of the throttle.
        if (count > 0) {
            try {
                //Excessive retrys so delay slightly
                Thread.sleep(1000 * count);
            } catch (InterruptedException ie) {
                // The interrupt flag is restored so that callers further up still see the
                // cancellation.
                Thread.currentThread().interrupt();
                throw new DiscogsUserCancelException("User Cancelled whilst thread was sleeping");
            }
        }
    }

    /**
     * Run query, retrying on network failure, and return the results
     *
     * @return results as String
     * @throws DiscogsNetworkRetriesExceededException failed n times to connect therefore give up
     * @throws DiscogsInvalidDiscogsQueryException hit the discogs limit
     */
    public final String performQuery() throws DiscogsNetworkRetriesExceededException,
            DiscogsInvalidDiscogsQueryException, DiscogsTooManyQueriesException {
        // Only DiscogsNetworkException is retried. Query-too-long, daily-limit and other non-200
        // errors propagate on the first attempt.
        for (int i = 0; i < NO_OF_RETRYS_TO_DISCOGS_SERVER; i++) {
            precheckRetry(i);
            try {
                return doQuery();
            } catch (DiscogsNetworkException ne) {
                this.processException(ne, i);
            }
        }
        return new String();
    }


     /**
     * Return url with un-encoded parameters, so we can use to get detailed information if there is a problem
     * @param sb
     * @return
     */
    private String printUrl(StringBuffer sb) {
        // Decoded so logs show readable values; if decoding fails, the encoded form is logged.
        try {
            return getBaseQueryUrl() + URLDecoder.decode(sb.toString(), URL_ENCODING_CHARSET);
        } catch (UnsupportedEncodingException e) {
            return getBaseQueryUrl() + sb.toString();
        }
    }

    /**
     * Called before a request to discogs, used to throttle querys to 1 per second
     */
    static void delayQuery() {
        // The lock is held while sleeping, so concurrent callers queue behind it and each one
        // leaves at least 1000 ms after the previous one. For example, a call 300 ms after the
        // last send sleeps 700 ms.
        lock.lock();
        try {
            long delay;
            Date currentDate = new Date();

            //How long has elapsed since our last request
            delay = currentDate.getTime() - querySentDate.getTime();

            //If less than DELAY_IN_MILLISECONDS
            if (delay < DELAY_IN_MILLISECONDS) {
                try {
                    long delayBy = DELAY_IN_MILLISECONDS - delay;
                    Thread.sleep(delayBy);
                } catch (InterruptedException ie) {
                    // The interrupt flag is restored before the cancel exception replaces the
                    // InterruptedException.
                    Thread.currentThread().interrupt();
                    throw new DiscogsUserCancelException("User Cancelled whilst thread was delay sleeping");
                }
            }
            // Stamped after any sleep, so the next caller's gap is measured from this release.
            querySentDate = new Date();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Run query and return results
     *
     * @return results as String, or null if no match
     * @throws DiscogsNetworkException network error
     */
    public String doQuery() throws DiscogsNetworkException, DiscogsInvalidDiscogsQueryException, DiscogsTooManyQueriesException {
        int result = -1;
        URL url;
        // Incremented before throttling, so this call counts as queued while it waits for its
        // slot.
        queryQueue.incrementAndGet();
        delayQuery();

        StringBuffer response = new StringBuffer();
        try {
            url = new URL(this.getBaseQueryUrl() + sb);
            queryCount.incrementAndGet();
            // The check comes after queryCount is incremented, so an oversized URL is still
            // counted.
            if (url.toString().length() > MAX_DISCOGS_QUERY_LENGTH) {
                throw new DiscogsInvalidDiscogsQueryException(InfoMessage.MSG_MUSICBRAINZ_QUERY_IS_TOO_LONG.getMsg(url.toString().length()));
            }
            logger.severe("URL Sent:" + printUrl(sb));
            HttpURLConnection uc = (HttpURLConnection) url.openConnection();
            uc.setConnectTimeout(URL_TIMEOUT);
            uc.setReadTimeout(URL_TIMEOUT);

            //Prevents communication with intervening caches
            uc.setRequestProperty("Cache-Control", "no-store, no-cache");
            uc.setRequestProperty("Pragma", "no-cache");
            uc.setRequestProperty("User-Agent", userAgent);
            uc.setDefaultUseCaches(false);
            uc.setUseCaches(false);
            // Compressed replies are only requested; the body is unzipped only if the server
            // reports gzip encoding.
            uc.addRequestProperty("Accept-Encoding", "gzip");


            result = uc.getResponseCode();
            // A missing resource returns null, not an exception; mapQuery turns that into a null
            // result.
            if (result == HttpURLConnection.HTTP_NOT_FOUND) {
                System.out.println("No Match");
                return null;
            } else if (result == HttpURLConnection.HTTP_UNAVAILABLE) {
                logger.warning("URL:" + printUrl(sb) + " failed with error code:" + uc.getResponseCode());
                throw new DiscogsServerTemporarilyBusyException("Warning Discogs Server Busy:" + uc.getResponseCode());
            }
            else if ((result == HttpURLConnection.HTTP_BAD_REQUEST || result == HttpURLConnection.HTTP_INTERNAL_ERROR) && uc.getErrorStream() != null) {
                BufferedReader ir = new BufferedReader(new InputStreamReader(uc.getErrorStream()));
                String line;
                if ((line = ir.readLine()) != null) {
                    if (line.contains(ERROR_MAXIMUM_API_REQUESTS_REACHED_ERROR)) {
                        ir.close();
                        throw new DiscogsTooManyQueriesException((InfoMessage.MSG_DISCOGS_QUERY_LIMIT.getMsg(MAX_NO_QUERIES_IN_DAY + 2)));
                    }
                    logger.severe("URL:" + printUrl(sb) + " failed with error message:" + line);
                }

            }

            // Any status other than 200, including a 400 or 500 without the limit marker, ends up
            // here and is not retried.
            if (result != HttpURLConnection.HTTP_OK) {
                logger.severe("URL:" + printUrl(sb) + " failed with error code:" + result);
                analyseErrors(result, uc);
                throw new DiscogsInvalidDiscogsQueryException("Error:" + result);
            }
           
            logger.finest("Receiving results from:" + this.getBaseQueryUrl() + URLDecoder.decode(sb.toString(), URL_ENCODING_CHARSET));

            BufferedReader br;
            if (uc.getContentEncoding() != null && uc.getContentEncoding().equals("gzip")) {
                InputStreamReader in = new InputStreamReader(new GZIPInputStream(uc.getInputStream()));
                br = new BufferedReader(in);
            } else {
                InputStreamReader in = new InputStreamReader(uc.getInputStream());
                br = new BufferedReader(in);
            }

            String line;
            while ((line = br.readLine()) != null) {
                response.append(line);
            }
            br.close();
            return response.toString();
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Problem doing DiscogsRESTQuery:IOException:" + e.getMessage(), e);
            throw new DiscogsNetworkException("Unable to connect to Discogs");
        } finally {
            queryQueue.decrementAndGet();                
        }
    }

    /**
     * Map JSON Query to a class, the class must be annotated with jackson
     *
     * @param mappingClass
     * @return instance of the class representing json
     * @throws com.bravaza.discogs.exception.DiscogsNetworkException
     * @throws DiscogsInvalidDiscogsQueryException
     * @throws DiscogsTooManyQueriesException
     */
    public Object mapQuery(Class mappingClass) throws DiscogsNetworkException, DiscogsInvalidDiscogsQueryException, DiscogsTooManyQueriesException {
        // Calls doQuery directly, so only one attempt is made. The result is null on a 404 or when
        // the body cannot be mapped, and mapping errors are printed, not thrown.
        Object response = null;

        String json = this.doQuery();
        try {            
            if (json != null) {
                response = DiscogsFactory.getMapper().readValue(json,mappingClass);
            }
            return response;
        } catch (JsonParseException jpe) {
            jpe.printStackTrace();
        } catch (JsonMappingException jme) {
            jme.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            return response;
        }
    }

    /**
     * Read the return info and log      
     * @param result
     * @param uc
     */
    void analyseErrors(int result, HttpURLConnection uc) {
        // Any failure while reading, including a missing error body, is only logged, so the
        // caller's own exception still follows.
        try {

            StringBuffer sb = new StringBuffer();
            InputStream is = uc.getErrorStream();

            try {
                // Read the content
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader br = new BufferedReader(isr);
                String line;

                while ((line = br.readLine()) != null) {
                    sb.append(line).append('\n');
                }
            } finally {
                is.close();
            }
            logger.warning("Discogs Query failed, returned:" + sb);
        } catch (Exception e) {
            logger.warning("Discogs Query failed, unable to read output");
        }
    }
}

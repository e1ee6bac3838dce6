/*
 * Builds and sends HTTP requests through the Apache HttpClient API and keeps one session cookie
 * shared by all of them. Every request builder trims the url, encodes spaces as %20, and stamps
 * the static cookie and the cached user agent as headers. Each request then goes to execute, which
 * creates a fresh client, rejects any status other than 200 or 206, and on a 200 stores a returned
 * SHAREJSESSIONID cookie in appCookie for the next request. The two version checks reuse the GET
 * path and hand the response stream to a JSON update parser.
 */
package com.ld.android_exam_nj.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.ld.android_exam_nj.BaseApplication;
import com.ld.android_exam_nj.WGWException;
import com.ld.android_exam_nj.update.IUpdateParser;
import com.ld.android_exam_nj.update.JsonUpdateParser;
import com.ld.android_exam_nj.update.Update;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class AndroidClient
{

    public final static String ASC = "ascend";
    public final static String DESC = "descend";
    /**
     * Charset name used for every JSON, form and multipart body built here and for decoding
     * response bodies.
     */
    public final static String UTF_8 = "UTF-8";

    /**
     * Holds one "SHAREJSESSIONID=value" pair captured by execute and sent as the Cookie header on
     * every request. It is null until a 200 response supplies that cookie or cleanCookie runs.
     */
    private static String appCookie;
    /**
     * Built once by getUserAgent and then reused for every request.
     */
    private static String appUserAgent;

    /**
     * Both timeouts are in milliseconds, so 20000 is 20 seconds: one limits opening the
     * connection, the other limits waiting for data on the socket.
     */
    private static final int TIMEOUT_CONNECTION = 20000;
    private static final int TIMEOUT_SOCKET = 20000;

    /**
     * Sets the cookie to an empty string rather than null, so execute takes its session-kept log
     * branch, not the expired-session branch that needs a null cookie.
     */
    public static void cleanCookie()
    {
        appCookie = "";
    }

    private static String getCookie()
    {
        return appCookie;
    }

    /**
     * The value joins the app version and device data, e.g. versionName "2.1", versionCode 21,
     * release "8.0" and model "X" give "Centfor/2.1_21/android/8.0/X".
     */
    private static String getUserAgent()
    {
        if (appUserAgent == null || appUserAgent == "")
        {
            StringBuilder ua = new StringBuilder("Centfor");
            ua.append('/' + BaseApplication.instance.getPackageInfo().versionName + '_' + BaseApplication.instance.getPackageInfo().versionCode);// app版本信息
            ua.append("/android" + "/" + Build.VERSION.RELEASE);// android版本
            ua.append("/" + Build.MODEL); // 手机型号
            appUserAgent = ua.toString();
        }
        return appUserAgent;
    }

    /**
     * A new client is made for each call, so its cookie store starts empty and the session travels
     * only through the manual Cookie header. A retry count of 0 means a failed request is not
     * retried.
     */
    private static DefaultHttpClient getHttpClient()
    {
        DefaultHttpClient httpClient = new DefaultHttpClient();
        httpClient.getParams().setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.BROWSER_COMPATIBILITY);
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), TIMEOUT_CONNECTION);
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), TIMEOUT_SOCKET);
        httpClient.getParams().setParameter(HTTP.CONTENT_TYPE, "text/html; charset=utf-8");
        httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(0, true));
        return httpClient;
    }

    /**
     * Private overload with an explicit cookie and user agent; the do* methods build their GETs
     * through it after normalizing the url.
     */
    private static HttpGet getHttpGet(String url, String cookie, String userAgent)
    {
        HttpGet httpGet = new HttpGet(url);
        httpGet.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, TIMEOUT_SOCKET);
        httpGet.setHeader("Connection", "Keep-Alive");// 维持长连接
        httpGet.setHeader("Cookie", cookie);
        httpGet.setHeader("User-Agent", userAgent);
        return httpGet;
    }

    /**
     * Public variant that reads the shared cookie and user agent itself. Unlike the do* methods,
     * it uses the url as given, without trimming or encoding spaces.
     */
    public static HttpGet getHttpGet(String url)
    {
        HttpGet httpGet = new HttpGet(url);
        httpGet.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, TIMEOUT_SOCKET);
        httpGet.setHeader("Connection", "Keep-Alive");// 维持长连接
        httpGet.setHeader("Cookie", getCookie());
        httpGet.setHeader("User-Agent", getUserAgent());
        return httpGet;
    }

    /**
     * 适用于JSON格式数据传输
     */
    public static HttpPost getHttpPost(String url, String jsonStr)
    {
        // Trimming and then encoding spaces turns " a b " into "a%20b". This overload has no
        // blank-url check, so it never returns null.
        HttpPost httppost = getHttpPost(url.trim().replaceAll(" ", "%20"), getCookie(), getUserAgent());
        try
        {
            // If the charset were rejected, the request would still be returned, but with no body.
            StringEntity entity = new StringEntity(jsonStr, UTF_8);
            entity.setContentType("application/json");
            httppost.setEntity(entity);
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        return httppost;
    }

    /**
     * Returns null for a blank url, so callers must check before executing.
     */
    public static HttpPost getHttpPost(String url, List<NameValuePair> params)
    {
        if (StringUtils.isBlank(url))
        {
            return null;
        }
        HttpPost httppost = getHttpPost(url.trim().replaceAll(" ", "%20"), getCookie(), getUserAgent());
        try
        {
            httppost.setEntity(new UrlEncodedFormEntity(params, UTF_8));
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        return httppost;
    }

    private static HttpPost getHttpPost(String url, String cookie, String userAgent)
    {
        HttpPost httpPost = new HttpPost(url);
        httpPost.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, TIMEOUT_SOCKET);
        httpPost.setHeader("Connection", "Keep-Alive");// 维持长连接
        httpPost.setHeader("Cookie", cookie);
        httpPost.setHeader("User-Agent", userAgent);
        return httpPost;
    }

    public static HttpPost getHttpPost(String url, List<NameValuePair> params, Map<String, InputStream> files)
    {
        if (StringUtils.isBlank(url))
        {
            return null;
        }
        HttpPost httppost = getHttpPost(url.trim().replaceAll(" ", "%20"), getCookie(), getUserAgent());
        // Browser-compatible mode with a null boundary lets the entity generate its own boundary;
        // UTF-8 applies to the part headers.
        MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE,
                        null, Charset.forName(UTF_8));
        // Text fields are added first and file parts after them, so a server that reads parts in
        // order sees the fields before the files.
        multipartEntity = addStringBody(multipartEntity, params, UTF_8);
        multipartEntity = addFileBody(multipartEntity, files);
        httppost.setEntity(multipartEntity);
        return httppost;
    }

    /**
     * A blank url gives null. Otherwise the response has already passed execute's check, so its
     * status is 200 or 206.
     */
    public static HttpResponse doGet(String url) throws WGWException
    {
        if (StringUtils.isBlank(url))
        {
            return null;
        }
        HttpGet httpget = getHttpGet(url.trim().replaceAll(" ", "%20"), getCookie(), getUserAgent());
        return execute(httpget);
    }

    /**
     * Only a 200 body is decoded. A 206 response, or a parse or IO failure, is logged where
     * relevant and yields null.
     */
    public static String doGetWithString(String url) throws WGWException
    {
        if (StringUtils.isBlank(url))
        {
            return null;
        }
        String value = null;
        HttpGet httpget = getHttpGet(url.trim().replaceAll(" ", "%20"), getCookie(), getUserAgent());
        HttpResponse httpResponse = execute(httpget);
        if (httpResponse != null && HttpStatus.SC_OK == httpResponse.getStatusLine().getStatusCode())
        {
            try
            {
                value = EntityUtils.toString(httpResponse.getEntity(), UTF_8);
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return value;
    }
    
    
    /**
     * 断点续传，分片下载文件
     * @param offset Range 字节起始位置
     * @param length Range 字节结束位置
     * @throws WGWException
     */
    public static HttpResponse doGetInputStream(String url, int offset, int length) throws WGWException{
    	if(StringUtils.isBlank(url))
        {
            return null;
        }
    	HttpGet httpget = getHttpGet(url.trim().replaceAll(" ", "%20"), getCookie(), getUserAgent());
    	httpget.setHeader("Range", "bytes=" + offset + "-" + length);
    	return execute(httpget);
    }

    /**
     * The entity stream is returned still open for the caller to read and close. An
     * IllegalStateException is logged and gives null, while an IOException becomes
     * WGWException.io.
     */
    public static InputStream doGetWithInputStream(String url) throws WGWException
    {
        InputStream value = null;
        if (StringUtils.isBlank(url))
        {
            return value;
        }
        HttpGet httpget = getHttpGet(url.trim().replaceAll(" ", "%20"), getCookie(), getUserAgent());
        HttpResponse httpResponse = execute(httpget);
        if (httpResponse != null)
        {
            try
            {
                value = httpResponse.getEntity().getContent();
            }
            catch (IllegalStateException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                throw WGWException.io(e);
            }
        }
        return value;
    }

    /**
     * Sends jsonStr as an application/json body and decodes the reply as UTF-8. Because execute
     * throws for any status other than 200 or 206, only those bodies are ever read here.
     */
    public static String doPostWithString(String url, String jsonStr) throws Exception
    {
        if (StringUtils.isBlank(url))
        {
            return null;
        }
        HttpPost httppost = getHttpPost(url.trim().replaceAll(" ", "%20"), getCookie(), getUserAgent());
        try
        {
            StringEntity entity = new StringEntity(jsonStr, UTF_8);
            entity.setContentType("application/json");
            httppost.setEntity(entity);
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        HttpResponse httpResponse = execute(httppost);
        return EntityUtils.toString(httpResponse.getEntity(), UTF_8);
    }

    /**
     * Multipart counterpart of the form post: text fields and streams go into one entity and pass
     * through execute.
     */
    public static HttpResponse doPost(String url, List<NameValuePair> params, Map<String, InputStream> files)
                    throws WGWException
    {
        if (StringUtils.isBlank(url))
        {
            return null;
        }
        HttpPost httppost = getHttpPost(url.trim().replaceAll(" ", "%20"), getCookie(), getUserAgent());
        MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE,
                        null, Charset.forName(UTF_8));
        multipartEntity = addStringBody(multipartEntity, params, UTF_8);
        multipartEntity = addFileBody(multipartEntity, files);
        httppost.setEntity(multipartEntity);
        return execute(httppost);
    }

    /**
     * Sends params as an application/x-www-form-urlencoded body in UTF-8.
     */
    public static HttpResponse doPost(String url, List<NameValuePair> params) throws WGWException
    {
        if (StringUtils.isBlank(url))
        {
            return null;
        }
        HttpPost httppost = getHttpPost(url.trim().replaceAll(" ", "%20"), getCookie(), getUserAgent());
        try
        {
            httppost.setEntity(new UrlEncodedFormEntity(params, UTF_8));
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        return execute(httppost);
    }

    public static String doPostWithString(String url, List<NameValuePair> params, Map<String, InputStream> files)
                    throws WGWException
    {
        HttpResponse httpResponse = null;
        // A multipart body is used only when at least one file is present. A null or empty map
        // falls back to a plain url-encoded form.
        if (null != files && files.size() > 0)
        {
            httpResponse = doPost(url, params, files);
        }
        else
        {
            httpResponse = doPost(url, params);
        }
        try
        {
            // A parse or IO failure while reading the body is logged, and the method returns null.
            return EntityUtils.toString(httpResponse.getEntity(), UTF_8);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Passes null for the files, so this always sends a url-encoded form.
     */
    public static String doPostWithString(String url, List<NameValuePair> params) throws WGWException
    {
        return doPostWithString(url, params, null);
    }

    /**
     * Each non-null stream becomes a part whose field name and filename are both the map key, and
     * null streams are skipped. A null or empty map returns the entity unchanged.
     */
    private static MultipartEntity addFileBody(MultipartEntity multipartEntity, Map<String, InputStream> fileMap)
    {
        if (null == fileMap || fileMap.size() <= 0)
        { return multipartEntity; }
        InputStream tempInputStream = null;
        String key = null;
        Set<String> keySet = fileMap.keySet();
        for (Iterator<String> it = keySet.iterator(); it.hasNext();)
        {
            key = it.next();
            tempInputStream = fileMap.get(key);
            if (null != tempInputStream)
            {
                InputStreamBody input = new InputStreamBody(tempInputStream, key);
                multipartEntity.addPart(key, input);
            }
        }
        return multipartEntity;
    }

    /**
     * nvps must not be null, because the for-each loop dereferences it. A null value is sent as an
     * empty string, so the field is still present.
     */
    private static MultipartEntity addStringBody(MultipartEntity multipartEntity, List<NameValuePair> nvps,
                    String strCharset)
    {
        try
        {
            StringBody sbody;
            for (NameValuePair nameValuePair : nvps)
            {
                sbody = new StringBody((nameValuePair.getValue() == null) ? "" : nameValuePair.getValue(),
                                Charset.forName(strCharset));
                multipartEntity.addPart(nameValuePair.getName(), sbody);
            }
        }
        catch (final UnsupportedEncodingException ex)
        {
            // never happen
        }
        return multipartEntity;
    }

    public static boolean isRedirect(HttpResponse response)
    {
        int statuscode = response.getStatusLine().getStatusCode();
        // True only for 301, 302, 303 and 307; every other code, including 304 and 308, counts as
        // no redirect.
        if (statuscode == HttpStatus.SC_MOVED_TEMPORARILY || statuscode == HttpStatus.SC_MOVED_PERMANENTLY || statuscode == HttpStatus.SC_SEE_OTHER || statuscode == HttpStatus.SC_TEMPORARY_REDIRECT)
        { return true; }
        return false;
    }

    /**
     * Follows the first header named Location, matched case-insensitively, with a plain GET that
     * carries the current session cookie. It returns null when no Location header is present.
     */
    public HttpResponse handleRedirect(BaseApplication mApplication, HttpResponse response) throws WGWException
    {
        if (response.containsHeader("Location"))
        {
            String newuri = null;
            Header[] headers = response.getAllHeaders();
            for (int i = 0; i < headers.length; i++)
            {
                Header h = headers[i];
                if (h.getName().equalsIgnoreCase("Location"))
                {
                    newuri = h.getValue();
                    break;
                }
            }
            return doGet(newuri);
        }
        else
        {
            return null;
        }
    }

    public static HttpResponse execute(HttpUriRequest uri) throws WGWException
    {
        // A new client per call means no connection or cookie store is shared between calls; only
        // appCookie links them.
        DefaultHttpClient client = getHttpClient();
        HttpResponse response = null;
        try
        {
            response = client.execute(uri);
            int status = response.getStatusLine().getStatusCode();
            // a ranged request (doGetInputStream) is answered with 206, partial content
            if (status != HttpStatus.SC_OK && status != HttpStatus.SC_PARTIAL_CONTENT)
            { throw WGWException.http(status); }
            // Session data is read only from full 200 responses; a 206 partial response leaves
            // appCookie untouched.
            if (status == HttpStatus.SC_OK)
            {
                boolean userIsLogin = false;
                Header[] hs = response.getHeaders("UserInfo");
                if (hs != null && hs.length > 0)
                {
                    // Only the first UserInfo header counts, and only a case-insensitive "true"
                    // marks the user as logged in.
                    userIsLogin = Boolean.parseBoolean(hs[0].getValue());
                }
                List<Cookie> cookies = client.getCookieStore().getCookies();
                String tmpcookies = "";
                // If several SHAREJSESSIONID cookies are present, the last one in the store wins.
                for (Cookie ck : cookies)
                {
                    if ("SHAREJSESSIONID".equalsIgnoreCase(ck.getName()))
                    {
                        tmpcookies = ck.getName() + "=" + ck.getValue();
                    }
                }
                // This branch only writes a log line; neither outcome changes any state.
                if (getCookie() == null && !userIsLogin)
                { // 回话已过期，
                    Log.e("xxx", "登录超时...");
                }
                else
                {
                    Log.e("xxx", "保持Session会话...");
                }

                // The stored cookie is replaced only when this response supplied a session cookie,
                // so a reply without one keeps the earlier session.
                if (BaseApplication.instance != null && tmpcookies != "")
                {
                    appCookie = tmpcookies;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw WGWException.http(e);
        }
        return response;
    }

    /**
     * Returns the installed versionName, or a fixed fallback text when the package lookup fails.
     */
    public static String getVersion(final Context context)
    {
        String version = null;
        try
        {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            version = "未获取到版本名称";
        }
        return version;
    }

    public static Update checkVersion(Context context) throws NumberFormatException, IllegalStateException, IOException,
                    WGWException
    {
        IUpdateParser parser = new JsonUpdateParser();
        // The update url gets the app version code and the database version, turned into a string,
        // before the response stream goes to the JSON parser.
        InputStream is = AndroidClient.doGetWithInputStream(String.format(com.ld.android_exam_nj.common.URLConstance.UPDATE_VERSION,
                        BaseApplication.getVersionCode(context), BaseApplication.getDBVersion() + ""));

        return parser.parse(is);
    }

    public static Update checkDataVersion(Context context) throws NumberFormatException, IllegalStateException,
                    IOException, WGWException
    {
        IUpdateParser parser = new JsonUpdateParser();
        // Same flow as checkVersion, but it formats the data-version url instead.
        InputStream is = AndroidClient.doGetWithInputStream(String.format(com.ld.android_exam_nj.common.URLConstance.DATA_VERSION,
                        BaseApplication.getVersionCode(context), BaseApplication.getDBVersion() + ""));

        return parser.parse(is);
    }
}

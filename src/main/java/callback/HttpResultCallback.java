/*
 * Receives HTTP outcomes with the request URL and body: success, failure, or an exception.
 */
package callback;

/**
 * Http回调
 */
public interface HttpResultCallback {

    void onSuccess(String url, String responseBody);

    void onFailure(String url, String responseBody);

    void onException(String url, String responseBody, Exception e);
}

/*
 * Receives a token request's outcome: TokenData on success, TokenError on failure.
 */
package app.oauth.token;

/**
 * token回调接口
 */
public interface TokenListener {

    void onSuccess(TokenData tokenData);

    void onError(TokenError tokenError);
}

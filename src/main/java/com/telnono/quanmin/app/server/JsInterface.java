/*
 * Routes each JavaScript bridge call to a single static listener as a content/type pair, where
 * type is the Java method's name written as a string. Every method passes through send, which
 * reads the listener once, drops the call if none is set and turns null content into "". Requests
 * come in two shapes. Some methods take content only; the signal methods are overloaded with and
 * without a content argument, and both forms reach the listener with the same type.
 */
package com.telnono.quanmin.app.server;

import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * The bridge the app's web pages call as window.AndroidWebView. Each call is one of the page's
 * requests, named as the screens know it (share, open a screen, report an event...); it is handed
 * with its JSON text, "" when the page sends none, to the listener of the screen showing the page
 * last (setSignShare), which does the work. Calls come on the WebView's bridge thread.
 */
public class JsInterface {
    /**
     * Static, so all JsInterface instances share it; it is null until the first setSignShare, and
     * calls that arrive before then are dropped.
     */
    private static SignShareOnClient signShare;

    /** The screen's side of the bridge: content is the page's JSON text, type the request. */
    public interface SignShareOnClient {
        /**
         * Runs on the bridge thread, so a listener that changes views has to move that work to the
         * main thread.
         */
        void shareData(String content, String type);
    }

    public JsInterface(Context context) {
    }

    public static void setSignShare(SignShareOnClient listener) {
        // The last screen to call this wins; passing null stops forwarding.
        signShare = listener;
    }

    private static void send(String content, String type) {
        // Reading the field once means a listener swapped or cleared between the check and the
        // call can't turn into a call on null.
        SignShareOnClient listener = signShare;
        if (listener != null) {
            // Example: sharePass(null) reaches the listener as ("", "sharePass"), so listeners
            // never get null content.
            listener.shareData(content == null ? "" : content, type);
        }
    }
    // Requests that carry the page's JSON.

    @JavascriptInterface
    public void sharePass(String content) {
        // The listener matches on this string while the page calls the Java method name, so the
        // two names have to stay identical.
        send(content, "sharePass");
    }

    @JavascriptInterface
    public void pce_UMStatistics(String content) {
        send(content, "pce_UMStatistics");
    }

    @JavascriptInterface
    public void sweepstakesNovel(String content) {
        send(content, "sweepstakesNovel");
    }

    @JavascriptInterface
    public void YZ_UMToListDz(String content) {
        send(content, "YZ_UMToListDz");
    }

    @JavascriptInterface
    public void userCopy(String content) {
        send(content, "userCopy");
    }

    @JavascriptInterface
    public void goShopZone(String content) {
        send(content, "goShopZone");
    }

    @JavascriptInterface
    public void ClickLuckyAddAddress(String content) {
        send(content, "ClickLuckyAddAddress");
    }

    @JavascriptInterface
    public void ClickSeeKD(String content) {
        send(content, "ClickSeeKD");
    }

    @JavascriptInterface
    public void helpFeedNew(String content) {
        send(content, "helpFeedNew");
    }

    @JavascriptInterface
    public void newsDetailsLoadClose(String content) {
        send(content, "newsDetailsLoadClose");
    }

    @JavascriptInterface
    public void TouchFocus(String content) {
        send(content, "TouchFocus");
    }

    @JavascriptInterface
    public void TouchLoveNewsCellPush(String content) {
        send(content, "TouchLoveNewsCellPush");
    }

    @JavascriptInterface
    public void TouchAiDeAdvertisingPush(String content) {
        // These content-only requests have no no-argument overload.
        send(content, "TouchAiDeAdvertisingPush");
    }

    // Requests that are a signal alone; a page may still pass a text along.

    @JavascriptInterface
    public void novelBack() {
        // The no-argument form sends "" so the listener sees the same type whichever call shape
        // the page used.
        send("", "novelBack");
    }

    @JavascriptInterface
    public void novelBack(String content) {
        send(content, "novelBack");
    }

    @JavascriptInterface
    public void goNovelPay() {
        send("", "goNovelPay");
    }

    @JavascriptInterface
    public void goNovelPay(String content) {
        send(content, "goNovelPay");
    }

    @JavascriptInterface
    public void refreshView() {
        send("", "refreshView");
    }

    @JavascriptInterface
    public void refreshView(String content) {
        send(content, "refreshView");
    }

    @JavascriptInterface
    public void YZ_ScanQRCode() {
        send("", "YZ_ScanQRCode");
    }

    @JavascriptInterface
    public void YZ_ScanQRCode(String content) {
        send(content, "YZ_ScanQRCode");
    }

    @JavascriptInterface
    public void CZ_ScanQRCode() {
        // CZ_ScanQRCode is a separate type from YZ_ScanQRCode; the listener tells them apart only
        // by the exact string.
        send("", "CZ_ScanQRCode");
    }

    @JavascriptInterface
    public void CZ_ScanQRCode(String content) {
        send(content, "CZ_ScanQRCode");
    }

    @JavascriptInterface
    public void toMissionHall() {
        send("", "toMissionHall");
    }

    @JavascriptInterface
    public void toMissionHall(String content) {
        send(content, "toMissionHall");
    }

    @JavascriptInterface
    public void toWallet() {
        send("", "toWallet");
    }

    @JavascriptInterface
    public void toWallet(String content) {
        send(content, "toWallet");
    }

    @JavascriptInterface
    public void goWithdrawal() {
        send("", "goWithdrawal");
    }

    @JavascriptInterface
    public void goWithdrawal(String content) {
        send(content, "goWithdrawal");
    }

    @JavascriptInterface
    public void toInviteFriends() {
        send("", "toInviteFriends");
    }

    @JavascriptInterface
    public void toInviteFriends(String content) {
        send(content, "toInviteFriends");
    }

    @JavascriptInterface
    public void ReturnToTheTaskList() {
        send("", "ReturnToTheTaskList");
    }

    @JavascriptInterface
    public void ReturnToTheTaskList(String content) {
        send(content, "ReturnToTheTaskList");
    }

    @JavascriptInterface
    public void goExchange() {
        send("", "goExchange");
    }

    @JavascriptInterface
    public void goExchange(String content) {
        send(content, "goExchange");
    }

    @JavascriptInterface
    public void newsDetailsLoadFailure() {
        send("", "newsDetailsLoadFailure");
    }

    @JavascriptInterface
    public void newsDetailsLoadFailure(String content) {
        // Unlike newsDetailsLoadClose above, newsDetailsLoadFailure also accepts a call with no
        // argument.
        send(content, "newsDetailsLoadFailure");
    }

    @JavascriptInterface
    public void TouchAuthorHeadPush() {
        send("", "TouchAuthorHeadPush");
    }

    @JavascriptInterface
    public void TouchAuthorHeadPush(String content) {
        // The content form forwards the page's text as it is, or "" for null, under the same type
        // as the no-argument form.
        send(content, "TouchAuthorHeadPush");
    }
}

/*
 * RxJava observer that takes a wrapped server response and sends it to overridable hooks according
 * to its code. onNext passes the data of a success code to onCorrectData and routes the message
 * codes to their hooks. Any other code goes to onWrongCodeException. onError turns network
 * timeouts, unknown hosts and HTTP failures into toasts, and HTTP 401 or 407 opens a dialog that
 * leads to the login screen. onEnd is the shared final hook, called by onNext, onError and
 * onComplete.
 */
package com.library.base;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.library.utils.ActivityCollector;
import com.library.utils.DebouncedClickListener;
import com.library.utils.LogUtil;
import com.library.utils.ToastUtils;
import com.library.widget.CommonDialog;

import io.reactivex.observers.DisposableObserver;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.adapter.rxjava2.HttpException;

public abstract class MineObserver<T>
        extends DisposableObserver<BaseResposeBean<T>> {
    /**
     * onError compares these against "HTTP " plus the HttpException status number, so only the
     * number has to match.
     */
    public static final String TOKEN_FAILURE = "HTTP 401";//Token 过期
    public static final String TOKEN_FAILURE2 = "HTTP 407";//Token 过期
    
    /**
     * A response with this code goes to handleOtherMsg, and this class shows no toast for it.
     */
    public static final String OTHER_MSG_CODE = "10008";//其他错误提醒
    
    /**
     * The three success codes are matched exactly and case-sensitively, so a code of "Ok" falls
     * through to onWrongCodeException.
     */
    public static final String SUCESS_CODE = "1";
    public static final String SUCESS_CODE2 = "ok";
    public static final String SUCESS_CODE3 = "OK";



    /**
     * Called from onNext only for a success code, and always before onEnd.
     */
    protected abstract void onCorrectData(T data);

    /**
     * Receives the message of an "ERROR_WITH_MESSAGE" response before that same message is shown
     * as a toast.
     */
    protected void onCACorrectData(String data){

    }
    protected void handleOtherMsg(String message) {

    }
    protected  void toBindAccount(){

    }

    public void onError(Throwable e) {
        if (e instanceof SocketTimeoutException) {//请求超时
            LogUtil.log("onError===e" + e.toString());
            ToastUtils.showCustomToast("网络连接超时，请检查网络");
        } else if (e instanceof UnknownHostException) {//网络异常
            LogUtil.log("onError===e" + e.toString());
            ToastUtils.showCustomToast("网络连接异常，请检查网络");
        }else if(e instanceof HttpException) {
            LogUtil.log("onError===e" + e.getLocalizedMessage());
            // This is the full trimmed message and is used only in the toast text, for example
            // "服务异常：HTTP 500 ...".
            String code = e.getLocalizedMessage().trim();
            // The status decides, whatever reason phrase the server adds after "HTTP 401".
            String status = "HTTP " + ((HttpException) e).code();
            if(status.equals(MineObserver.TOKEN_FAILURE) || status.equals(MineObserver.TOKEN_FAILURE2)){//Token 过期
                showTokenFailureDialog();
            }else {
                ToastUtils.showCustomToast("服务异常："+code);
            }
        }
        else {
            if(!TextUtils.isEmpty(e.getLocalizedMessage())){
                ToastUtils.showCustomToast(e.getLocalizedMessage());
            }
        }

        // onEnd runs for every error type, after the toast is shown or the dialog is posted.
        onEnd();
    }


    /**
     * Overridable default that toasts "message :code" but stays silent for "OK" and "C0001".
     */
    protected void onWrongCodeException(String code, BaseResposeBean<T> tBaseResposeBean) {
        String message = tBaseResposeBean.getMessage();
        //C0001 表示一连串请求中，其中一个已经提示，其他的不弹窗
        if (!MineObserver.SUCESS_CODE3.equals(code) && !"C0001".equals(code)) {
            ToastUtils.showCustomToast(message +" :"+code);
        }
    }

    private void onTokenFailureException(String code, BaseResposeBean<T> tBaseResposeBean) {
        ToastUtils.showCustomToast("Token已失效，请重新登录");
    }
    private void showTokenFailureDialog(){
        // The dialog attaches to the collector's top activity and is posted with runOnUiThread,
        // because onError may be delivered off the main thread.
        Activity activity = ActivityCollector.getInstance().getTopActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonDialog dialog = new CommonDialog(activity,"提示","该账户的登录信息已失效，请重新登录",false,""
                        ,"确定");
                dialog.show();
                dialog.setRightClick(new DebouncedClickListener() {
                    @Override
                    public void click(View v) {
                        dialog.dismiss();

                        Intent intent = new Intent();
                        // The login screen is started by class name, so this library needs no
                        // compile-time reference to it.
                        intent.setClassName(activity, "com.quatevik.ui.login.LoginActivity");
                        activity.startActivity(intent);

                    }
                });

            }
        });

    }

    @Override
    public void onComplete() {
        // A stream that emits once and then completes calls onEnd twice, once from onNext and once
        // here.
        onEnd();
    }
    public void onEnd() {

    }

    @Override
    public void onNext(BaseResposeBean<T> tBaseResposeBean) {

        LogUtil.log("tBaseResposeBean:" + tBaseResposeBean.toString());

        String code = tBaseResposeBean.getCode();
        // TextUtils.equals accepts a null code, which matches no branch, so it reaches
        // onWrongCodeException and toasts "message :null".
        if (TextUtils.equals(code, SUCESS_CODE)
                ||TextUtils.equals(code, SUCESS_CODE2)
                ||TextUtils.equals(code, SUCESS_CODE3)) {
            onCorrectData(tBaseResposeBean.getData());

        } else if (TextUtils.equals(code,"ERROR_WITH_MESSAGE")) {
            String message = tBaseResposeBean.getMessage();
            onCACorrectData(message);
            ToastUtils.showCustomToast(message);
        } else if (TextUtils.equals(code, "UN_BIND_OAUTH")) {
            toBindAccount();
        }else if(TextUtils.equals(code, OTHER_MSG_CODE)) {//其他错误提醒
            handleOtherMsg(tBaseResposeBean.getMessage());
        }else {
            onWrongCodeException(code, tBaseResposeBean);
        }

        onEnd();
    }

}

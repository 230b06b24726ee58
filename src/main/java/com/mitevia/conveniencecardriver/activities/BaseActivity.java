/*
 * Shared base for the app's screens. Static helpers keep the login cookie and the driver id in one
 * private preferences file, and later requests read them back into their cookie header and
 * driverId parameter. showFragment switches tab pages in a single transaction. QueryCallback wraps
 * xUtils HTTP callbacks: it shows a loading dialog when built, parses the JSON reply into
 * QueryResult, and hands only successful results to the subclass's onResult.
 */
package com.mitevia.conveniencecardriver.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mitevia.conveniencecardriver.bean.QueryResult;
import com.mitevia.conveniencecardriver.utils.CodeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.HttpCookie;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 所有页面的基类：保存登录的 cookie 和司机 id
 */
public class BaseActivity extends FragmentActivity {
    /**
     * 保存登录信息的文件
     */
    private static final String LOGIN_INFO = "login_info";
    private static final String KEY_COOKIE = "cookie";
    private static final String KEY_DRIVER_ID = "driverId";

    /**
     * Returns an empty string when no login has been saved yet or after clearLoginInfo, so
     * requests then send an empty cookie header.
     */
    public static String getCookieInfo(Context context) {
        return getLoginInfo(context).getString(KEY_COOKIE, "");
    }

    public static void saveCookieInfo(Context context, String cookieInfo) {
        // apply writes to disk in the background, but the in-memory value is visible to the next
        // getCookieInfo call at once.
        getLoginInfo(context).edit().putString(KEY_COOKIE, cookieInfo).apply();
    }

    public static String getDriverId(Context context) {
        return getLoginInfo(context).getString(KEY_DRIVER_ID, "");
    }

    public static void saveDriverId(Context context, String driverId) {
        getLoginInfo(context).edit().putString(KEY_DRIVER_ID, driverId).apply();
    }

    /**
     * 清除保存的登录信息
     */
    public static void clearLoginInfo(Context context) {
        // Removes both the cookie and the driver id, since both keys live in the same file.
        getLoginInfo(context).edit().clear().apply();
    }

    private static SharedPreferences getLoginInfo(Context context) {
        return context.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE);
    }

    /**
     * 把 cookie 列表拼成请求头的格式，如 "a=1; b=2"
     */
    public static String parseCookieInfo(List<HttpCookie> cookies) {
        StringBuilder sb = new StringBuilder();
        // The separator goes before each cookie except the first, so there is no trailing "; ",
        // and an empty list yields an empty string.
        for (HttpCookie cookie : cookies) {
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(cookie.getName()).append("=").append(cookie.getValue());
        }
        return sb.toString();
    }

    /**
     * 标签页切换：在容器中显示第 index 个 Fragment（首次显示时添加），其余隐藏，并选中对应的标签
     */
    protected void showFragment(int containerId, Fragment[] fragments, View[] tabs, int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // tabs[i] is read for each fragment index, so tabs must be at least as long as fragments
        // and in the same order.
        for (int i = 0; i < fragments.length; i++) {
            tabs[i].setSelected(i == index);
            if (i == index) {
                // A fragment is added only the first time it is shown; later switches only show or
                // hide it, so its view and state survive tab changes.
                if (!fragments[i].isAdded()) {
                    transaction.add(containerId, fragments[i]);
                }
                transaction.show(fragments[i]);
            } else if (fragments[i].isAdded()) {
                transaction.hide(fragments[i]);
            }
        }
        // commitNow runs the transaction synchronously, so the chosen page is already visible when
        // the method returns.
        transaction.commitNow();
    }

    public void showToast(String mes) {
        Toast.makeText(this, mes, Toast.LENGTH_SHORT).show();
    }

    /**
     * 返回键等标题文字加粗显示
     */
    public void setTextViewTypeface(TextView textView) {
        textView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * 请求回调：显示加载框直到请求结束，把返回的 json 解析成 QueryResult，成功时交给 onResult，
     * 失败时提示错误状态码对应的信息，连接失败时提示服务器连接异常
     */
    public abstract static class QueryCallback<T> implements Callback.CommonCallback<String> {
        private final BaseActivity activity;
        private final Dialog dialog;
        private final TypeToken<QueryResult<T>> type;

        /**
         * The dialog is shown as soon as the callback is built, so build it right where the
         * request is sent; onFinished closes it. Pass null for a request without a loading box.
         */
        public QueryCallback(BaseActivity activity, Dialog dialog, TypeToken<QueryResult<T>> type) {
            this.activity = activity;
            this.dialog = dialog;
            this.type = type;
            if (dialog != null) {
                dialog.show();
            }
        }

        protected abstract void onResult(T result);

        @Override
        public void onSuccess(String json) {
            // The TypeToken keeps the generic type T, so Gson can build the nested result object
            // instead of a raw map.
            QueryResult<T> result = new Gson().fromJson(json, type.getType());
            if (result.isSuccess()) {
                onResult(result.getResult());
            } else {
                // On a server-side failure the exception message is passed through CodeUtils to
                // produce the displayed text, and onResult is not called.
                activity.showToast(CodeUtils.getMessageWithCode(activity, result.getExceptionMessage()));
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // A connection or request error only shows a toast; the subclass gets no call.
            activity.showToast("服务器连接异常");
        }

        @Override
        public void onCancelled(CancelledException cex) {

        }

        @Override
        public void onFinished() {
            // xUtils calls this once the request has ended, so the dialog is also closed after an
            // error or a cancel.
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}

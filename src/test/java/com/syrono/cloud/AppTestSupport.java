package com.syrono.cloud;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.ccin.mvplibrary.network.NetworkApi;
import com.syrono.cloud.api.ApiUser;
import com.syrono.cloud.bean.TBUserInfo;
import com.syrono.cloud.utils.SharedpreferencesUtil;
import com.syrono.stub.BackendServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The one shared test helper: the backend stand-in, the looper wait and the screens' texts. */
public final class AppTestSupport {
    public static final String ACCOUNT = "13800000000";
    public static final String PASSWORD = "abc12345";

    private AppTestSupport() {
    }

    /**
     * A fresh backend stand-in on a free port; the app reads its address from app.baseUrl when it starts,
     * so call this from @BeforeClass.
     */
    public static BackendServer startServer() {
        BackendServer server = BackendServer.start(0);
        System.setProperty("app.baseUrl", server.baseUrl());
        return server;
    }

    /**
     * The logged-in state the login screen leaves behind, made through the app's own API: the token,
     * the profile, the saved account and the accepted agreement.
     */
    public static TBUserInfo logIn() {
        forgetHostState();
        Context context = RuntimeEnvironment.getApplication();
        ApiUser api = NetworkApi.createService(ApiUser.class);
        String token = api.login(ACCOUNT, PASSWORD, "Android", "1.2.8").blockingFirst().getData().getAccess_token();
        SharedpreferencesUtil.saveUserInfo_Sing(context, "token", token);
        TBUserInfo user = api.getUserInfo(token).blockingFirst().getData();
        SharedpreferencesUtil.saveUserInfo(context, user.getRealName(), user.getUsername(), user.getParentId(),
                user.getMobile(), user.getUserId(), user.getPersonId(), user.getAvatar(), user.getOrgName());
        SharedpreferencesUtil.saveAccountInfo(context, ACCOUNT, PASSWORD);
        SharedpreferencesUtil.saveInstallStatus(context, "install");
        SharedpreferencesUtil.saveFirstLogin(context);
        return user;
    }

    /**
     * Robolectric gives each test a new app but keeps two library statics from the last one: FileProvider's
     * cache of shared folders (now pointing at the last test's folders) and ButterKnife's click debounce
     * (left off when a test ends right after a bound click, its re-enable post dropped with the looper).
     */
    static void forgetHostState() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper and its clock, 20 ms a step, until the condition holds, for at most the given time. */
    public static void waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting");
    }

    /** The next activity the given one started, or null. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).peekNextStartedActivity();
    }

    /** Every text shown under a view, one line each. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

package com.valdalix.master;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentetec.stub.LocalServer;
import com.zentetec.stub.SdkTestSupport;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): launches the manifest's launcher activity with the local stand-in
 * server, agrees and grants like a first-time user, follows the screens the app starts and prints
 * where it ends. Runs only with -Dstart=true.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void start() throws Exception {
        Assume.assumeTrue(Boolean.getBoolean("start"));
        LocalServer server = SdkTestSupport.start();
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = open(launch);
        ShadowActivity.PermissionsRequest answered = null;
        for (int quiet = 0; quiet < 20; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            quiet++;
            View agreement = dialogView(current, "userAgreementPrivacyFragment");
            if (agreement != null) {
                say("agree to the user agreement");
                agreement.findViewById(R.id.cu).performClick();
                agreement.findViewById(R.id.es).performClick();
                quiet = 0;
            }
            ShadowActivity.PermissionsRequest request = shadowOf(current).getLastRequestedPermission();
            if (request != null && request != answered) {
                say("grant " + Arrays.toString(request.requestedPermissions));
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                int[] results = new int[request.requestedPermissions.length];
                Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                answered = request;
                quiet = 0;
            }
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(app.getPackageName())) {
                current = open(next);
                quiet = 0;
            }
        }
        summary(current);
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) throws ClassNotFoundException {
        say("start " + intent.getComponent().getClassName());
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View dialogView(Activity activity, String tag) {
        if (!(activity instanceof FragmentActivity)) {
            return null;
        }
        Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.isAdded() ? fragment.getView() : null;
    }

    private static void summary(Activity activity) {
        say("ends in activity: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        List<View> roots = new ArrayList<>();
        roots.add(activity.getWindow().getDecorView());
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible() && fragment.getUserVisibleHint() && fragment.getView() != null
                        && fragment.getView().getGlobalVisibleRect(new Rect())) {
                    say("visible fragment: " + fragment.getClass().getName());
                    if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                        roots.add(((DialogFragment) fragment).getDialog().getWindow().getDecorView());
                    }
                }
            }
        }
        List<String> texts = new ArrayList<>();
        for (View root : roots) {
            collectTexts(root, texts);
        }
        say("visible texts: " + texts);
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void say(String line) {
        System.out.println("[start] " + line);
    }
}

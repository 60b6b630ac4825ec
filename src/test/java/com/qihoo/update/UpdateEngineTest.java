/*
 * Runs UpdateEngine's query, answer and install steps against an update check served by
 * Shop.backend under Robolectric. Each test adds a request for this app's package with a chosen
 * version code, and a listener logs to calls every offered version and every result. The tests
 * then wait for an install intent or for logged calls. The engine is a singleton, so each query
 * calls init again before adding its request.
 */
package com.qihoo.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dordanor.dhsinglestore.Shop;
import com.qihoo.product.ApkUpdateInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The README's use of UpdateEngine against the update stand-in: query off the main thread, answer on it, install. */
@RunWith(RobolectricTestRunner.class)
public class UpdateEngineTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();

    /**
     * The listener asserts the query answer arrives on the main thread and logs each offered
     * version. It sets mask[0] and returns 2 when nothing is offered, and otherwise the given
     * answer.
     */
    private UpdateListener listener(final int answer) {
        return new UpdateListener() {
            @Override
            public int onQueryResult(UpdateRequest request, Boolean[] mask) {
                assertTrue(Looper.getMainLooper().isCurrentThread());
                for (Object o : request.updateInfos) {
                    calls.add("version " + ((ApkUpdateInfo) o).versionName);
                }
                // mask is an array the engine passes in, so writing slot 0 hands a value back to
                // it beside the return value.
                mask[0] = true;
                return request.updateInfos.isEmpty() ? 2 : answer;
            }

            @Override
            public void onResult(boolean success, int code, UpdateRequest request, ApkUpdateInfo info) {
                calls.add("result " + success + " " + code);
            }
        };
    }

    private int query(int versionCode, UpdateListener l) {
        UpdateEngine e = UpdateEngine.getInstance();
        e.init(app);
        // The package name and current version code go into the query string. The backend compares
        // that code with the version it has.
        int id = e.addRequest(Shop.backend.baseUrl() + "update/check.aspx?packageName=" + app.getPackageName()
                + "&versionCode=" + versionCode, l);
        e.queryUpdateInfo(app, id);
        return id;
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() {
        // Version code 1 is offered version 1.1. Answering 0 leads to an install, seen as an
        // ACTION_VIEW intent carrying the APK MIME type.
        query(1, listener(0));
        Shop.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("[version 1.1]", calls.toString());
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("application/vnd.android.package-archive", i.getType());
    }

    @Test
    public void upToDateIsReportedAndCancelledIsSilent() throws Exception {
        query(2, listener(0));
        Shop.waitUntil(() -> !calls.isEmpty());
        assertEquals("[result false 2]", calls.toString());
        // The request is cancelled as soon as it is queued. A query that did answer would add a
        // version or result to calls.
        UpdateEngine.getInstance().cancelRequest(query(1, listener(0)));
        // The sleep and idle give a late answer time to be posted and run. calls still holding
        // just the first result shows none came.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls.size());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aMissingOrUnfinishedDownloadInstallsNothing() {
        // Neither a null download nor this completed-status record starts an install, and the
        // record's autoInstall stays false.
        UpdateEngine.getInstance().onDownloadChange(null, false);
        com.qihoo.download.model.DownloadInfo d = new com.qihoo.download.model.DownloadInfo();
        d.status = 200;
        d.type = 1;
        UpdateEngine.getInstance().onDownloadChange(d, true);
        assertFalse(d.autoInstall);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

/*
 * Keeps a list of update-check requests, each with a sequential id and a listener, and runs their
 * queries on a background HandlerThread. init must be called before addRequest, which asserts it,
 * and before queryUpdateInfo, because postQuery uses the handler that init creates.
 * queryUpdateInfo finds a request by id and posts a QueryTask holding the engine, the request and
 * a shared flag array. On success, the listener's answer decides whether a result is reported or
 * the first update info goes to UpdateHelper. As a download observer, the engine also installs
 * finished auto-install downloads.
 */
package com.qihoo.update;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.qihoo.InstallManager;
import com.qihoo.download.DownloadObserver;
import com.qihoo.download.model.DownloadInfo;
import com.qihoo.product.ApkUpdateInfo;
import com.qihoo.util.ContextUtils;
import com.qihoo.util.DebugUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UpdateEngine implements DownloadObserver {
	private static UpdateEngine instance = new UpdateEngine();

	Handler handler;
	Handler mainHandler;
	private List requests;
	private int nextRequestId;
	HandlerThread handlerThread;
	private String tag = "UpdateEngine";
	UpdateHelper helper = new UpdateHelper();

	public static UpdateEngine getInstance() {
		return instance;
	}

	public UpdateEngine() {
		this.mainHandler = new Handler(Looper.getMainLooper());
		this.requests = new ArrayList();
	}

	public void init(Context ctx) {
		this.handlerThread = new HandlerThread("query-update-info");
		this.handlerThread.start();
		this.handler = new Handler(this.handlerThread.getLooper());
	}

	public int addRequest(String reqUrl, UpdateListener listener) {
		DebugUtils.assertTrue(this.handlerThread != null, "please call UpdateEngine.init()");
		UpdateRequest request = new UpdateRequest();
		request.url = reqUrl;
		// Ids come from a per-engine counter that starts at 0, so the first request gets 0 and the
		// next gets 1. Cancelling a request never reuses its id.
		request.id = this.nextRequestId++;
		request.listener = listener;
		this.requests.add(request);
		return request.id;
	}

	public void cancelRequest(int requestId) {
		UpdateRequest request = null;
		if (this.requests != null && this.requests.size() > 0) {
			Iterator iterator = this.requests.iterator();

			while (iterator.hasNext()) {
				UpdateRequest req = (UpdateRequest) iterator.next();
				if (req.id == requestId) {
					request = req;
					break;
				}
			}
		}

		if (request != null) {
			// Clearing the listener makes isRequestActive return false for this request, even if a
			// query for it was already posted.
			request.listener = null;
			this.requests.remove(request);
		}

	}

	public void queryUpdateInfo(Context context, int requestId) {
		if (this.requests != null && this.requests.size() > 0) {
			Iterator iterator = this.requests.iterator();

			while (iterator.hasNext()) {
				UpdateRequest request = (UpdateRequest) iterator.next();
				if (request.id == requestId) {
					this.postQuery(request);
					break;
				}
			}
		}

	}

	private void postQuery(UpdateRequest request) {
		DebugUtils.check(request != null);
		if (request != null) {
			// The one-element array lets the listener and the engine share a mutable flag, which
			// starts false.
			final Boolean[] mask = new Boolean[] { false };
			this.handler.post(new QueryTask(this, request, mask));
		}

	}

	void onQueryUpdateInfoSuccess(final UpdateRequest request, final Boolean[] mask) {
		DebugUtils.log("UpdateEngine", request.url + ": onQueryUpdateInfoSucess");
		// An answer of 2 reports a result only if the listener set the flag to true. Any other
		// answer passes the first entry of request.updateInfos to the helper, so that list must
		// have at least one entry.
		if (2 == request.listener.onQueryResult(request, mask)) {
			if (mask[0]) {
				request.listener.onResult(false, 2, request, null);
			}
		} else {
			helper.handleUpdateInfo((ApkUpdateInfo) request.updateInfos.get(0));
		}

	}

	@Override
	public void onDownload(DownloadInfo download) {

	}

	@Override
	public void onDownloadChange(DownloadInfo download, boolean changed) {
		DebugUtils.log(this.tag,
				"onDownloadChange " + (download == null ? "null" : download.status + " " + download.url + " " + download.savePath + " " + download.packageName));
		if (download != null) {
			// Only a download with status 200, autoInstall set and type 1 is handed to
			// InstallManager. Every other change is only logged.
			if (download.status == 200) {
				if (download.autoInstall) {
					if (download.type == 1) {
						InstallManager.getInstance().install(ContextUtils.getContext(), download);
					}
				}
			}
		}

	}

	final boolean isRequestActive(UpdateRequest request) {
		// A request stays active until its listener is cleared, either by cancelRequest or after
		// QueryRunnable delivers its result.
		return request != null && request.listener != null;
	}

	public boolean handleUpdateInfo(ApkUpdateInfo updateInfo) {
		return this.helper.handleUpdateInfo(updateInfo);
	}
}

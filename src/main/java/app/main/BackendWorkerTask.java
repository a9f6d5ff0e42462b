package app.main;

import shared.AdSlot;
import shared.NativeLoadListener;
import shared.ObjectChecks;

import androidx.work.ListenableWorker;

import ops.StoreQuery;
import ops.TaskRunnable;

import support.ResultHolder;
import support.WorkCallback;

import appset.CallbackDispatcher;

import messaging.ConsentComponents;
import messaging.ConsentLoader;
import messaging.ConsentState;
import messaging.CursorUtil;
import messaging.InfoProvider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.RemoteException;
import android.util.Log;

import parsing.ResponseParser;

import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.auth.api.signin.wKtR.KHLmZVx;
import com.google.android.gms.internal.ads.Y9;
import com.google.android.gms.internal.ads.sc;

import it.mirko.beta.app.App;
import it.mirko.beta.worker.BetaWorker;

import store.CleanupStore;
import store.EventStore;
import store.MetricsSource;
import store.Operation;
import store.PurgeFunction;
import store.ResetFunction;
import store.StringPair;

import app.ads2.AdManager;
import app.ads2.AppPreferences;
import ads.ConsentUpdateListener;
import app.ads2.NativeAdCallback;

import app.consent.ConsentBaseActivity;

import app.lister.AppLister;

import app.premium.PremiumListener;

import clock.Clock;
import codec.Encoding;
import encoding.EncodingException;
import events.EventContext;
import guard.Computation;
import handlers.DroppedEventsHandler;
import logging.LogUtils;
import metrics.ClientMetrics;
import nodes.Node;
import nodes.NodeWriter;
import requests.ConsentRequest;
import scheduling.RescheduleJob;
import scheduling.Scheduler;
import scheduling.UploadJob;
import transport.HttpBackend;
import transport.HttpRequest;
import transport.HttpResponse;
import usermessages.UserMessageUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import adinfo.ResponseDetails;

import traversal.NodeVisitor;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import constraint.runs.SzK.Qoku;

// Shared implementation of several callbacks; kind selects which one runs
public final class BackendWorkerTask implements Computation, Operation, NativeLoadListener, PremiumListener, CallbackToFutureAdapter.Resolver, NodeVisitor {
  /**
   * Its type depends on kind and on which callback runs; a mismatched pair fails with
   * ClassCastException.
   */
  public final Object data;
  public final int kind;

  public BackendWorkerTask(int i, Object obj) {
    this.kind = i;
    this.data = obj;
  }

  /**
   * Kind 1 posts an HTTP request; any other kind folds cursor rows into a map. Checked exceptions
   * leave unwrapped through rethrow.
   */
  @Override
  public Object execute(Object obj) {
    try {
      switch (this.kind) {
        case 1:
          HttpBackend cctTransportBackend = (HttpBackend) this.data;
          HttpRequest request = (HttpRequest) obj;
          cctTransportBackend.getClass();
          URL url = request.url;
          String str = "CctTransportBackend";
          String tag = "TRuntime.".concat(str);
          // Level 4 is Log.INFO; the message is formatted only when that level is enabled for the
          // tag.
          if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", url));
          }
          HttpURLConnection connection =
              (HttpURLConnection) request.url.openConnection();
          // The connect timeout is fixed at 30 seconds, and the read timeout comes from the
          // backend.
          connection.setConnectTimeout(30000);
          connection.setReadTimeout(cctTransportBackend.readTimeout);
          connection.setDoOutput(true);
          // Redirects are not followed here; 301, 302 and 307 go back to the caller with the
          // Location URL.
          connection.setInstanceFollowRedirects(false);
          connection.setRequestMethod("POST");
          connection.setRequestProperty(
              "User-Agent", "datatransport/3.1.8 android/");
          // The same value is sent as Content-Encoding and Accept-Encoding, and a response
          // carrying it is read through GZIPInputStream.
          String contentEncoding = Qoku.KlCKzsvlpp;
          connection.setRequestProperty("Content-Encoding", contentEncoding);
          connection.setRequestProperty("Content-Type", "application/json");
          connection.setRequestProperty("Accept-Encoding", contentEncoding);
          String apiKey = request.apiKey;
          // The API key header is sent only when a key is set.
          if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
          }
          try {
            OutputStream outputStream = connection.getOutputStream();
            try {
              // Closing the GZIP stream writes its trailer before the connection stream is closed
              // below.
              try (OutputStream gzipOutputStream = new GZIPOutputStream(outputStream)) {
                cctTransportBackend.encoder.encode(
                    request.body,
                    new BufferedWriter(new OutputStreamWriter(gzipOutputStream)));
              }
            } catch (Throwable writeError) {
              // On a write failure the connection stream is still closed, and a close failure
              // becomes suppressed so the original error propagates.
              if (outputStream != null) {
                try {
                  outputStream.close();
                } catch (Throwable closeError) {
                  writeError.addSuppressed(closeError);
                }
              }
              throw writeError;
            }
            if (outputStream != null) {
              outputStream.close();
            }
          } catch (ConnectException | UnknownHostException e) {
            // ConnectException and UnknownHostException are IOExceptions, so this clause must come
            // before the next one; they map to a 500 response instead of an exception.
            CursorUtil.logError("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new HttpResponse(500, null, 0L);
          } catch (EncodingException | IOException e) {
            // Encoding and other I/O failures while sending map to a 400 response.
            CursorUtil.logError("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new HttpResponse(400, null, 0L);
          }
          // An IOException from here on is not caught above and leaves through rethrow.
          int responseCode = connection.getResponseCode();
          Integer integer = responseCode;
          String g = "TRuntime.".concat(str);
          if (Log.isLoggable(g, 4)) {
            Log.i(g, String.format("Status Code: %d", integer));
          }
          CursorUtil.logValue(connection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s");
          CursorUtil.logValue(connection.getHeaderField("Content-Encoding"), "CctTransportBackend", "Content-Encoding: %s");
          if (responseCode != HttpURLConnection.HTTP_MOVED_TEMP
              && responseCode != HttpURLConnection.HTTP_MOVED_PERM
              && responseCode != 307) {
            // Any non-redirect status other than 200 returns without reading the body.
            if (responseCode != 200) {
              return new HttpResponse(responseCode, null, 0L);
            }
            try (InputStream inputStream = connection.getInputStream()) {
              InputStream stream;
              // A missing Content-Encoding header compares unequal, so the body is read as is.
              if (contentEncoding.equals(connection.getHeaderField("Content-Encoding"))) {
                stream = new GZIPInputStream(inputStream);
              } else {
                stream = inputStream;
              }
              HttpResponse response;
              try {
                // Only the parsed value is kept; a parse failure closes the stream and propagates.
                long value = ResponseParser.parse(new BufferedReader(new InputStreamReader(stream))).value;
                response = new HttpResponse(responseCode, null, value);
              } catch (Throwable readError) {
                if (stream != null) {
                  try {
                    stream.close();
                  } catch (Throwable closeError) {
                    readError.addSuppressed(closeError);
                  }
                }
                throw readError;
              }
              if (stream != null) {
                stream.close();
              }
              return response;
            }
          }
          String headerField = connection.getHeaderField("Location");
          return new HttpResponse(responseCode, new URL(headerField), 0L);

        default:
          // The map passed in is changed in place; a key seen for the first time gets a new
          // HashSet.
          Map map = (Map) this.data;
          Encoding storeEncoding = EventStore.DEFAULT_ENCODING;
          // Reads from the cursor's current position to the end; the cursor is not closed here.
          while (((Cursor) obj).moveToNext()) {
            long j = ((Cursor) obj).getLong(0);
            Set set = (Set) map.get(Long.valueOf(j));
            if (set == null) {
              set = new HashSet();
              map.put(Long.valueOf(j), set);
            }
            set.add(new StringPair(((Cursor) obj).getString(1), ((Cursor) obj).getString(2)));
          }
          return null;
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void onPremiumChecked(boolean needsCheck, boolean cached) {
    ConsentBaseActivity consentForm = (ConsentBaseActivity) this.data;
    int mode = ConsentBaseActivity.MODE;
    if (needsCheck) {
      consentForm.getClass();
      Log.e("ConsentActivity", "checkGDPR: ");
      UserMessageUtils messageUtils = new UserMessageUtils();
      messageUtils.checking = false;
      messageUtils.activity = consentForm;
      messageUtils.preferences = new AppPreferences(consentForm, 0);
      Log.e(KHLmZVx.pXTPA, "UserMessageUtils: init");
      consentForm.consentForm = messageUtils;
      messageUtils.dispatcher = new CallbackDispatcher(21, consentForm);
      if (messageUtils.checking) {
        Log.e("UserMessageUtils", "check: already checking, return");
        return;
      }
      Log.e("UserMessageUtils", "checking ");
      messageUtils.checking = true;
      Activity activity = (Activity) messageUtils.activity;
      ArrayList arrayList = new ArrayList();
      Context applicationContext = activity.getApplicationContext();
      arrayList.add("AACE3C87917A3DFFC7715E22106BA825");
      if (!ObjectChecks.isDebuggable()) {
        String deviceHash = CursorUtil.getDeviceHash(applicationContext);
        arrayList.contains(deviceHash);
      }
      ConsentRequest consentRequest = new ConsentRequest();
      consentRequest.enabled = false;
      consentRequest.settings = null;
      consentRequest.identifier = null;
      messageUtils.consentState =
          (ConsentState) ((InfoProvider) ConsentComponents.forActivity((Activity) messageUtils.activity).infoProvider).get();
      String info = UserMessageUtils.describe(((ConsentState) messageUtils.consentState).getStatus());
      Log.e("UserMessageUtils", "check: info = ".concat(info));
      ConsentState state = (ConsentState) messageUtils.consentState;
      Activity activity2 = (Activity) messageUtils.activity;
      ConsentUpdateListener successListener = new ConsentUpdateListener(messageUtils);
      ConsentUpdateListener failureListener = new ConsentUpdateListener(messageUtils);
      // requested is written under the state's lock before the loader task is queued.
      synchronized (state.lock) {
        state.requested = true;
      }
      ConsentLoader loader = state.loader;
      loader.getClass();
      // The task goes to the loader's executor; this method does not wait for it.
      TaskRunnable runnable = new TaskRunnable(loader, activity2, consentRequest, successListener, failureListener, 3);
      loader.executor.execute(runnable);
      return;
    }
    consentForm.proceed();
  }

  @Override
  public Object attachCompleter(CallbackToFutureAdapter.Completer sink) {
    BetaWorker worker = (BetaWorker) this.data;
    worker.getClass();
    Log.e("BetaWorker", "startWork: ");
    AppPreferences preferences = worker.preferences;
    // A key_time of 0, including an absent key, means no scan has run yet.
    if (preferences.preferences.getLong("key_time", 0L) == 0) {
      sink.set(ListenableWorker.Result.success());
      return "scan once before";
    } else if (!preferences.isAutoScanEnabled()) {
      Log.e("BetaWorker", "startWork: abort, no auto scan");
      sink.set(ListenableWorker.Result.success());
      return "user don t want auto scan";
    } else if (!preferences.isScanDue()) {
      Log.e("BetaWorker", "startWork: abort, too early");
      sink.set(ListenableWorker.Result.success());
      return "need time, try later";
    } else {
      HashMap map = preferences.getCookies();
      Context context = worker.context;
      if (map == null) {
        // Without a session, a login broadcast limited to this package is sent and the handler is
        // asked to log in.
        Intent intent = new Intent("it.mirko.beta.ACTION_LOGIN");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
        worker.onLoginRequired();
        sink.set(ListenableWorker.Result.success());
      } else {
        AppLister appLister =
            new AppLister(
                context, new WorkCallback(worker, sink, 0));
        appLister.getApps(preferences.getCookies(), worker.appList, context, preferences.getSettings());
      }
      Log.e("BetaWorker", "DONE: ");
      return "BetaWorker done";
    }
  }

  @Override
  public Object compute() {
    switch (this.kind) {
      case 2:
        EventStore store = (EventStore) ((CleanupStore) this.data);
        // Cutoff is now minus retention; for example, now 100000 ms with retention 40000 ms gives
        // 60000.
        long cutoff = ((Clock) store.clock).now() - store.config.retentionMillis;
        Integer num = (Integer) store.inTransaction(new PurgeFunction(store, cutoff));
        // getClass fails fast with NullPointerException if the transaction returned null.
        num.getClass();
        return num;
      case 3:
        UploadJob uploadJob = (UploadJob) this.data;
        EventStore eventStore = (EventStore) uploadJob.store;
        eventStore.getClass();
        eventStore.inTransaction(new ResetFunction(eventStore, 0));
        return null;
      case 4:
        EventStore metricsStore = (EventStore) ((MetricsSource) this.data);
        metricsStore.getClass();
        int i = ClientMetrics.DEFAULT_VALUE;
        ResultHolder holder = new ResultHolder(5);
        HashMap hashMap = new HashMap();
        SQLiteDatabase database = metricsStore.getDatabase();
        // Only a completed query and handler mark success; any exception skips it, and
        // endTransaction then rolls back.
        database.beginTransaction();
        try {
          ClientMetrics metrics =
              (ClientMetrics)
                  EventStore.withCursor(
                      database.rawQuery(
                          "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                          new String[0]),
                      new DroppedEventsHandler(metricsStore, hashMap, holder, 5));
          database.setTransactionSuccessful();
          return metrics;
        } finally {
          database.endTransaction();
        }
      default:
        RescheduleJob job = (RescheduleJob) this.data;
        EventStore jobStore = (EventStore) job.store;
        jobStore.getClass();
        // Every context from the query goes to the scheduler with the same fixed arguments.
        for (EventContext eventContext : (Iterable<EventContext>) jobStore.inTransaction(new StoreQuery(12))) {
          ((Scheduler) job.scheduler).schedule(eventContext, 1, false);
        }
        return null;
    }
  }

  @Override
  public void onNativeLoaded(AdSlot adSlot) {
    AdManager adMobHelper = (AdManager) this.data;
    adMobHelper.getClass();
    StringBuilder builder = new StringBuilder("loadNative: native loaded = ");
    builder.append(adSlot.getLabel());
    builder.append(" HASH= ");
    builder.append(adSlot.hashCode());
    builder.append(" from ");
    Y9 a2 = ((sc) adSlot).a;
    ResponseDetails details;
    try {
      // A RemoteException is logged, and the log line is still built with null details.
      details = a2.c();
    } catch (RemoteException e1) {
      LogUtils.error("", e1);
      details = null;
    }
    Log.e("AdMobHelper", builder.append(ResponseInfo.zza(details).getMediationAdapterClassName()).toString());

    // An ad that arrives after the activity is destroyed is not queued.
    if (adMobHelper.activity.isDestroyed()) {
      Log.e("AdMobHelper", "loadNative: destroyed");
      try {
        a2.v();
      } catch (RemoteException e2) {
        LogUtils.error("", e2);
      }
    } else {
      ArrayList nativeLoadedQueue = App.loadedNativeAds;
      nativeLoadedQueue.add(adSlot);
      NativeAdCallback callback;
      // The callback fires only when the queue has just gone from empty to one ad.
      if (nativeLoadedQueue.size() == 1 && (callback = adMobHelper.nativeCallback) != null) {
        callback.onNativeAdLoaded(adSlot);
      }
    }
  }

  @Override
  public void appendTo(Node node, int i) {
    // i is ignored; nodes are appended to the shared StringBuilder held in data.
    NodeWriter.write(node, (StringBuilder) this.data);
  }

  // Rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at the call site, so the original throwable is rethrown
    // unchanged and unwrapped.
    throw (T) thrown;
  }
}

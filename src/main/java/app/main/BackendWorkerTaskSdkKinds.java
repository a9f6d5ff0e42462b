/* BackendWorkerTask's library (SDK) kinds; its app kinds are in that class. Kept out of the
 * build (see README). */
package app.main;

import ops.StoreQuery;

import support.ResultHolder;

import messaging.CursorUtil;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import parsing.ResponseParser;

import store.CleanupStore;
import store.EventStore;
import store.MetricsSource;
import store.Operation;
import store.PurgeFunction;
import store.ResetFunction;
import store.StringPair;

import clock.Clock;
import codec.Encoding;
import encoding.EncodingException;
import events.EventContext;
import guard.Computation;
import handlers.DroppedEventsHandler;
import metrics.ClientMetrics;
import nodes.Node;
import nodes.NodeWriter;
import scheduling.RescheduleJob;
import scheduling.Scheduler;
import scheduling.UploadJob;
import transport.HttpBackend;
import transport.HttpRequest;
import transport.HttpResponse;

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
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import traversal.NodeVisitor;

import constraint.runs.SzK.Qoku;

// Shared implementation of several callbacks; kind selects which one runs
public final class BackendWorkerTaskSdkKinds implements Computation, Operation, NodeVisitor {
  /**
   * Its type depends on kind and on which callback runs; a mismatched pair fails with
   * ClassCastException.
   */
  public final Object data;
  /**
   * Read by each callback: execute tells 1 apart from any other value, compute tells 2, 3 and 4
   * apart from any other value, and appendTo ignores it.
   */
  public final int kind;

  /**
   * Stores kind and data without checks; a wrong pairing shows up only when a callback casts data.
   */
  public BackendWorkerTaskSdkKinds(int i, Object obj) {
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
          // For kind 1, data is the backend whose readTimeout and encoder are used, and obj is the
          // request to send.
          HttpBackend cctTransportBackend = (HttpBackend) this.data;
          HttpRequest request = (HttpRequest) obj;
          // getClass() throws NullPointerException for a null backend before any connection is
          // opened.
          cctTransportBackend.getClass();
          URL url = request.url;
          String str = "CctTransportBackend";
          // The tag is TRuntime. followed by CctTransportBackend; the same tag is built again
          // after the response code is read.
          String tag = "TRuntime.".concat(str);
          // Level 4 is Log.INFO; the message is formatted only when that level is enabled for the
          // tag.
          if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", url));
          }
          // openConnection does not connect yet. The settings below must all be made before
          // getOutputStream, which opens the connection.
          HttpURLConnection connection =
              (HttpURLConnection) request.url.openConnection();
          // The connect timeout is fixed at 30 seconds, and the read timeout comes from the
          // backend.
          connection.setConnectTimeout(30000);
          connection.setReadTimeout(cctTransportBackend.readTimeout);
          // Turning on output is what allows the request body to be written through
          // getOutputStream.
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
            // getOutputStream is inside the outer try, so a failure to reach the host here lands
            // in the ConnectException or UnknownHostException handler.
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
          // The two header values are only logged. Content-Encoding is read again below to choose
          // how to decode the body.
          CursorUtil.logValue(connection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s");
          CursorUtil.logValue(connection.getHeaderField("Content-Encoding"), "CctTransportBackend", "Content-Encoding: %s");
          // 302 and 301 are the HttpURLConnection constants; these two and 307 skip the body and
          // go to the Location branch.
          if (responseCode != HttpURLConnection.HTTP_MOVED_TEMP
              && responseCode != HttpURLConnection.HTTP_MOVED_PERM
              && responseCode != 307) {
            // Any non-redirect status other than 200 returns without reading the body.
            if (responseCode != 200) {
              // For example, a 404 gives a response of 404 with no redirect URL and value 0.
              return new HttpResponse(responseCode, null, 0L);
            }
            // try-with-resources closes the raw connection stream after the response is built, and
            // also when parsing throws.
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
              // The decoded stream is closed before returning; when it is the raw stream,
              // try-with-resources closes it again.
              if (stream != null) {
                stream.close();
              }
              return response;
            }
          }
          // For a redirect the body is not read. If the Location header is missing or malformed,
          // new URL throws and that exception leaves through rethrow.
          String headerField = connection.getHeaderField("Location");
          return new HttpResponse(responseCode, new URL(headerField), 0L);

        default:
          // The map passed in is changed in place; a key seen for the first time gets a new
          // HashSet.
          Map map = (Map) this.data;
          Encoding storeEncoding = EventStore.DEFAULT_ENCODING;
          // Reads from the cursor's current position to the end; the cursor is not closed here.
          while (((Cursor) obj).moveToNext()) {
            // Column 0 is the grouping key, boxed with Long.valueOf so that the get and the put
            // use equal keys.
            long j = ((Cursor) obj).getLong(0);
            Set set = (Set) map.get(Long.valueOf(j));
            if (set == null) {
              set = new HashSet();
              map.put(Long.valueOf(j), set);
            }
            // Columns 1 and 2 become one pair per row, so rows (7, a, b) and (7, c, d) both end up
            // in the set under key 7.
            set.add(new StringPair(((Cursor) obj).getString(1), ((Cursor) obj).getString(2)));
          }
          // The result is carried in the map, so this kind always returns null.
          return null;
      }
    } catch (Throwable thrown) {
      // rethrow never returns normally; the throw in front lets execute end on this path without a
      // return value.
      throw rethrow(thrown);
    }
  }

  @Override
  public Object compute() {
    switch (this.kind) {
      case 2:
        // data must be an EventStore, because it is cast to CleanupStore and then to EventStore.
        EventStore store = (EventStore) ((CleanupStore) this.data);
        // Cutoff is now minus retention; for example, now 100000 ms with retention 40000 ms gives
        // 60000.
        long cutoff = ((Clock) store.clock).now() - store.config.retentionMillis;
        // The purge runs inside the store's transaction, and its Integer result is returned as it
        // is.
        Integer num = (Integer) store.inTransaction(new PurgeFunction(store, cutoff));
        // getClass fails fast with NullPointerException if the transaction returned null.
        num.getClass();
        return num;
      case 3:
        UploadJob uploadJob = (UploadJob) this.data;
        EventStore eventStore = (EventStore) uploadJob.store;
        eventStore.getClass();
        // The transaction's own result is discarded, and kind 3 always returns null.
        eventStore.inTransaction(new ResetFunction(eventStore, 0));
        return null;
      case 4:
        // data is cast through MetricsSource to EventStore, and the getClass below stops a null
        // store before the database is opened.
        EventStore metricsStore = (EventStore) ((MetricsSource) this.data);
        metricsStore.getClass();
        int i = ClientMetrics.DEFAULT_VALUE;
        // The handler fills this holder and map while it walks the cursor. Both are new on every
        // call, so results from separate calls never mix.
        ResultHolder holder = new ResultHolder(5);
        HashMap hashMap = new HashMap();
        SQLiteDatabase database = metricsStore.getDatabase();
        // Only a completed query and handler mark success; any exception skips it, and
        // endTransaction then rolls back.
        database.beginTransaction();
        try {
          // withCursor passes the query's cursor to DroppedEventsHandler, and the ClientMetrics it
          // builds is the value returned.
          ClientMetrics metrics =
              (ClientMetrics)
                  EventStore.withCursor(
                      database.rawQuery(
                          "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                          new String[0]),
                      new DroppedEventsHandler(metricsStore, hashMap, holder, 5));
          database.setTransactionSuccessful();
          // The return value is fixed before finally runs, so endTransaction commits only after
          // metrics has been built.
          return metrics;
        } finally {
          database.endTransaction();
        }
      default:
        // Any kind other than 2, 3 and 4 lands here; data must be a job that holds an EventStore
        // and a Scheduler.
        RescheduleJob job = (RescheduleJob) this.data;
        EventStore jobStore = (EventStore) job.store;
        // getClass makes a null store fail before the query runs. The loop starts only after
        // inTransaction has returned, so scheduling happens outside that transaction.
        jobStore.getClass();
        // Every context from the query goes to the scheduler with the same fixed arguments.
        for (EventContext eventContext : (Iterable<EventContext>) jobStore.inTransaction(new StoreQuery(12))) {
          ((Scheduler) job.scheduler).schedule(eventContext, 1, false);
        }
        return null;
    }
  }

  /**
   * Every node goes to the same builder, so successive calls build up text in the order they are
   * made.
   */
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

/*
 * Checks a batch of apps against their testing pages in the background and records each app's beta
 * state. doInBackground handles the apps in order. For each app it decides whether a network check
 * is needed, scrapes the testing page for flags and a developer name, and may auto-join wishlisted
 * betas. It then fetches store metadata and a large icon for apps with any beta state, saves the
 * installed icon, publishes progress and writes the record back to the repository. Several tasks
 * run side by side and share static state on AppLister: the runningTasks list, the processed and
 * total counts, the callback and the report-once flags. The task that empties runningTasks,
 * through onPostExecute or onCancelled, reports completion, and cancelling any task spreads the
 * cancel to all of them.
 */
package app.lister;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.webkit.URLUtil;

import androidx.core.graphics.drawable.labels.AdsFragmentStrings;

import app.beta.AppBetaRepository;

import com.squareup.picasso.Picasso;

import it.mirko.beta.app.PlayPages;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import links.LinkValidator;

import model.AppInfo;

import org.jsoup.Connection;
import org.jsoup.HttpStatusException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import app.storage.IconStore;

import testing.BetaJoiner;

public final class CheckAppTask extends AsyncTask<Void, Integer, Void> {
   /**
    * Apps to check, cast to AppInfo in doInBackground; each one is matched to its stored record or
    * checked as new.
    */
   public final List apps;
   /**
    * Session cookies sent with every testing-page request; without valid ones the page shows a
    * login form and the task stops.
    */
   public final Map<String, String> cookies;
   public final AppBetaRepository appBetaRepository;
   public final PackageManager packageManager;
   /**
    * Account address passed to BetaJoiner when a wishlisted app is auto-joined.
    */
   public final String email;

   /**
    * Only stores references; onPostExecute and onCancelled later look this task up in
    * AppLister.runningTasks.
    */
   public CheckAppTask(List apps, HashMap cookies, AppBetaRepository appBetaRepository, PackageManager packageManager, String email) {
      this.apps = apps;
      this.cookies = cookies;
      this.appBetaRepository = appBetaRepository;
      this.packageManager = packageManager;
      this.email = email;
   }

   /**
    * Handles the apps one after another on the worker thread. For each app, the local flags start
    * from the stored record and change only where the scrape finds a marker. They are then written
    * back to current before repository.update.
    */
   @Override
   public final Void doInBackground(Void... unused) {
      for (AppInfo app : (List<AppInfo>) this.apps) {
         String packageName = app.packageName;
         AppBetaRepository repository = this.appBetaRepository;
         // A stored record takes precedence over the passed-in app, so earlier results, the
         // feedback contact and the description carry over.
         AppInfo current = repository.findByPackage(packageName);
         // new apps are always checked, stored ones only while they have a beta state
         boolean shouldCheck;
         if (current == null) {
            current = app;
            shouldCheck = true;
         } else if (!current.hasBeta && !current.closed && !current.alreadyTester) {
            // Skipped apps make no testing-page request, but their installed icon is still saved,
            // progress is still counted and the record is still updated.
            shouldCheck = false;
         } else {
            shouldCheck = true;
         }

         if (!this.isCancelled()) {
            boolean isBeta = current.hasBeta;
            boolean isTester = current.alreadyTester;
            boolean closed = current.closed;
            String developerName = current.developerName;
            String appName = current.name;
            // Extra log output for apps whose name contains Maps; it changes no state.
            if (appName.contains("Maps")) {
               Log.e("AppLister", "check: name ".concat(appName));
               Log.e("AppLister", "check: is beta " + isBeta);
               Log.e("AppLister", "check: is tester " + isTester);
               Log.e("AppLister", "check: is closed " + closed);
            }

            Locale locale = Locale.US;
            String appPackage = current.packageName;
            // Each app has two pages: the testing page, scraped for flags, and the details page,
            // read later only for its og: metadata. With country IT, the details URL gains &hl=it.
            String testingUrl = PlayPages.base + "/apps/testing/" + appPackage;
            String url = (PlayPages.base + "/store/apps/details?id=").concat(appPackage);
            String country = AppLister.country;
            if (country != null) {
               url = url + "&hl=" + country.toLowerCase();
            }

            boolean loginRequired = false;
            String noPaddingText = null;
            if (shouldCheck) {
               try {
                  Connection connection = Jsoup.connect(testingUrl);
                  Connection.Request request = connection.request();
                  // The default User-Agent is replaced with a fixed desktop browser string before
                  // the cookies are attached and the page is fetched.
                  request.removeHeader("User-Agent");
                  request.addHeader("User-Agent", "Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
                  connection.cookies(this.cookies);
                  Element body = connection.get().select("body").first();
                  if (body != null) {
                     // Every body element is visited in document order, so when several marker
                     // classes appear, the last one decides the flags. For example, an action
                     // element followed by a greenBox leaves the app marked as tester, not beta.
                     Elements elements = body.getAllElements();
                     Iterator elementIterator = elements.iterator();

                     while (elementIterator.hasNext()) {
                        Element element = (Element) elementIterator.next();
                        if (element.className().equals("developerName")) {
                           developerName = element.text();
                        }

                        // a login form means the cookies are missing or expired
                        Attributes attributes = element.attributes();
                        // A null attribute set counts as an empty id, which never matches.
                        if ((attributes != null ? attributes.get("id") : "").equals("gaia_loginform")) {
                           loginRequired = true;
                        }

                        // An email input field on the page also counts as a login prompt.
                        if (element.tagName().equals("input") && element.attr("type").equals("email")) {
                           loginRequired = true;
                        }

                        // confirmation marks a closed test: not beta and not tester.
                        if (element.className().equals("confirmation")) {
                           isBeta = false;
                           isTester = false;
                           closed = true;
                        }

                        // action marks a beta that the account can still join.
                        if (element.className().equals("action")) {
                           isBeta = true;
                           isTester = false;
                           closed = false;
                        }

                        // Kept for the feedback-contact search further down; when several such
                        // elements exist, the last one wins.
                        if (element.className().equals("noPaddingText")) {
                           noPaddingText = element.text();
                        }

                        // greenBox marks an account that is already a tester.
                        if (element.className().equals("greenBox")) {
                           isBeta = false;
                           isTester = true;
                           closed = false;
                        }
                     }
                  }

                  // Auto-join applies only to packages listed in AppLister.wishlistApps, compared
                  // by exact package name.
                  boolean autoJoin = false;
                  Iterator joinIterator = AppLister.wishlistApps.iterator();
                  while (joinIterator.hasNext()) {
                     if (appPackage.equals(joinIterator.next())) {
                        autoJoin = true;
                        break;
                     }
                  }

                  // Runs only while the app counts as joinable, whether from this scrape or from
                  // the stored record; a missing body skips it.
                  if (isBeta && autoJoin && body != null) {
                     Elements joinElements = body.getAllElements();
                     Iterator formIterator = joinElements.iterator();

                     while (formIterator.hasNext()) {
                        Element element = (Element) formIterator.next();
                        if (element.className().equals("joinForm")) {
                           String joinUrl = PlayPages.base + element.attr("action");
                           // BetaJoiner receives the first child's value attribute, the account
                           // email and the form's action path under PlayPages.base. A true result
                           // flips the app from beta to tester. Every joinForm on the page is
                           // tried.
                           isTester = BetaJoiner.join(element.children().get(0).attr("value"), this.email, joinUrl);
                           isBeta = !isTester;
                           if (isTester) {
                              AppLister.callback.onTesterJoined(current);
                           }
                        }
                     }
                  }
               } catch (UnknownHostException | ConnectException error) {
                  // An UnknownHostException whose message starts with this prefix (Android's, with
                  // no network), or a refused connection, aborts the task. Any other one is
                  // swallowed without logging, and the flags keep their stored values.
                  if (error instanceof ConnectException || error.getLocalizedMessage() != null && error.getLocalizedMessage().startsWith(AdsFragmentStrings.unableToResolveMessage)) {
                     // The flag makes onNoConnection fire once across all tasks; the lock keeps two
                     // tasks that lose the connection together from both reading it unset. The
                     // current app is returned from before repository.update, so it is not stored.
                     synchronized (AppLister.class) {
                        if (!AppLister.noConnectionReported) {
                           AppLister.noConnectionReported = true;
                           AppLister.callback.onNoConnection();
                        }
                     }

                     Log.e("AppLister", "doInBackground: task abort no connection " + this);
                     this.cancel(true);
                     AppLister.runningTasks.remove(this);
                     return null;
                  }
               } catch (IOException ex) {
                  // Other I/O failures are only printed; the flags keep whatever they held, and
                  // processing of this app continues.
                  ex.printStackTrace();
               }
            }

            // This returns before repository.update, so the current app keeps its stored record.
            // The flag below limits onCookieMissing to one call. Unlike the no-connection path,
            // this task leaves runningTasks only in onCancelled.
            if (loginRequired) {
               Log.e("AppLister", "error, missing cookie or exp: ");
               if (!AppLister.cookieMissingReported) {
                  AppLister.cookieMissingReported = true;
                  AppLister.callback.onCookieMissing();
               }

               this.cancel(true);
               return null;
            }

            // A closed app is reported unavailable only when its stored record was still beta, so
            // a test that stays closed is not reported again.
            if (closed) {
               AppInfo storedApp = repository.findByPackage(appPackage);
               if (storedApp != null && storedApp.hasBeta) {
                  Log.e("AppLister", "HEY!!!!: " + appName + " is not available anymore!!!");
                  AppLister.callback.onAppUnavailable(storedApp);
                  current.hasBeta = false;
                  current.alreadyTester = false;
                  current.closed = true;
               }
            }

            if (isBeta) {
               // The contact is searched for only while none is stored; once a value is set, later
               // runs keep it.
               if (current.feedbackContact == null) {
                  String extracted = null;
                  if (noPaddingText != null && !noPaddingText.isEmpty()) {
                     // The text is split on single spaces, and the first token that passes either
                     // URL check becomes the contact. Later tokens are ignored, and nothing is
                     // stored when no token passes.
                     String[] optionsArray = noPaddingText.split(" ");
                     for (String option : optionsArray) {
                        // drop a sentence's trailing dot
                        if (option != null && option.length() > 0 && option.charAt(option.length() - 1) == '.') {
                           option = option.substring(0, option.length() - 1);
                        }

                        if (URLUtil.isValidUrl(option) || LinkValidator.isLink(option)) {
                           extracted = option;
                           break;
                        }
                     }
                  }

                  if (extracted != null) {
                     current.feedbackContact = extracted;
                  }
               }

               AppInfo storedApp = repository.findByPackage(appPackage);
               // A beta whose stored record was closed has reopened, so onAppAvailable fires; an
               // app that was already beta fires nothing.
               if (storedApp != null && storedApp.closed) {
                  Log.e("AppLister", "HEY!!!!: " + appName + " is available!!!");
                  AppLister.callback.onAppAvailable(current);
               }
            }

            // These writes happen for every app that gets this far, so the scraped result replaces
            // the stored flags even when nothing changed.
            current.hasBeta = isBeta;
            current.alreadyTester = isTester;
            current.closed = closed;
            // Apps with no beta state keep their old developer name and URL and get no store
            // metadata.
            if (isBeta | isTester | closed) {
               current.developerName = developerName;
               current.url = testingUrl;
               File largeIconsDir = new File(IconStore.dataDir, "large_icons");
               Locale.getDefault();
               String iconName = appPackage + ".png";
               // The details page is fetched only while the large icon file or the description is
               // missing; once both exist, the request is skipped.
               if (!new File(largeIconsDir, iconName).exists() || current.desc == null) {
                  try {
                     if (!URLUtil.isValidUrl(url)) {
                        Log.e("AppListerUtils", "doInBackground: " + url + " is not a valid URL");
                     } else {
                        Elements ogTags = Jsoup.connect(url).get().select("meta[property^=og:]");
                        if (ogTags.size() <= 0) {
                           Log.e("AppListerUtils", AdsFragmentStrings.noOgTagsMessage2);
                        } else {
                           // The string null marks a value not yet found, so a tag whose content
                           // is literally null counts as missing.
                           String title = "null";
                           String description = "null";
                           String imageUrl = "null";

                           for (int i = 0; i < ogTags.size(); i++) {
                              Element metaTag = ogTags.get(i);
                              String attr = metaTag.attr("property");
                              String valueKey = "content";
                              if ("og:image".equals(attr)) {
                                 imageUrl = metaTag.attr(valueKey);
                              } else if ("og:description".equals(attr)) {
                                 description = metaTag.attr(valueKey);
                              } else if ("og:title".equals(attr)) {
                                 title = metaTag.attr(valueKey);
                              }

                              // desc and fullImage are set only after all three tags have been
                              // seen, and the loop stops there.
                              if (!title.equals("null") && !description.equals("null") && !imageUrl.equals("null")) {
                                 current.desc = description;
                                 current.fullImage = imageUrl;
                                 break;
                              }
                           }

                           // The large icon is downloaded through Picasso and saved whenever
                           // og:image gave a valid URL, even if the title or description was
                           // missing.
                           if (URLUtil.isValidUrl(imageUrl)) {
                              IconStore.saveLargeIcon(appPackage, Picasso.get().load(imageUrl).get());
                           }
                        }
                     }
                  } catch (HttpStatusException error) {
                     // Other HTTP status codes are dropped without logging.
                     if (error.getStatusCode() == 404) {
                        Log.e("AppListerUtils", "HTTP error NOT FOUND = " + error.getMessage());
                     }
                  } catch (IOException error) {
                     Log.e("AppListerUtils", "error open Google Play = " + error.getLocalizedMessage());
                  }
               }
            }

            PackageManager packageManager = this.packageManager;
            Drawable icon = null;
            try {
               // The icon comes from the device, so this step runs for every app, whether checked
               // or skipped.
               icon = packageManager.getApplicationIcon(appPackage);
            } catch (PackageManager.NameNotFoundException ex) {
               // not installed: no icon to save
            }

            if (icon != null) {
               Bitmap bitmap;
               BitmapDrawable bitmapIcon;
               // A BitmapDrawable's own bitmap is reused; any other drawable is drawn onto a new
               // ARGB bitmap at its intrinsic size.
               if (icon instanceof BitmapDrawable && (bitmapIcon = (BitmapDrawable) icon).getBitmap() != null) {
                  bitmap = bitmapIcon.getBitmap();
               } else {
                  if (icon.getIntrinsicWidth() > 0 && icon.getIntrinsicHeight() > 0) {
                     bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                  } else {
                     // A drawable with no intrinsic size reports -1 or 0 and gets a 1x1 bitmap
                     // instead, since createBitmap rejects sizes of zero or below.
                     bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                  }

                  Canvas canvas = new Canvas(bitmap);
                  icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                  icon.draw(canvas);
               }

               File iconsDir = new File(IconStore.dataDir, "icons");
               // The directory is created on first use; if that fails, the icon is dropped and the
               // failure is only logged.
               if (!iconsDir.exists() && !iconsDir.mkdirs()) {
                  Log.e("app", "Couldn't create target directory.");
               } else {
                  Locale.getDefault();
                  IconStore.saveBitmap(iconsDir, appPackage + ".png", bitmap);
               }
            }

            // processedCount is shared by all tasks and incremented before publishing;
            // onProgressUpdate reads the shared count, not the published value.
            publishProgress(new Integer[]{++AppLister.processedCount});
         } else {
            // Once cancelled, the remaining apps are not checked, but the loop still runs to the
            // end, and each app still reaches repository.update with its current record.
            Log.e("AppLister", "doInBackground: task cancelled " + this);
            this.cancel(true);
            AppLister.runningTasks.remove(this);
         }

         // Runs for every app, including skipped and cancelled ones; the two early returns above
         // are the only paths that leave a record unwritten.
         repository.update(current);
      }

      return null;
   }

   /**
    * Runs on the main thread after this task finishes without being cancelled. Only the task that
    * empties runningTasks reports onComplete and then checks whether any stored app has a beta
    * state. With 10 records of which 3 are beta, tester or closed, 7 count as useless and nothing
    * more happens. If all 10 have no flags, or the repository is empty (0 equals 0),
    * onDataResetNeeded fires.
    */
   @Override
   public final void onPostExecute(Void aVoid) {
      super.onPostExecute(aVoid);
      AppLister.runningTasks.remove(this);
      if (AppLister.runningTasks.isEmpty()) {
         AppLister.callback.onComplete();
         AppBetaRepository repository = this.appBetaRepository;
         int countTotal = repository.getAll().size();
         Log.e("AppLister", "onPostExecute: total checked apps: " + countTotal);
         Iterator iterator = repository.getAll().iterator();
         int countUseless = countTotal;

         while (iterator.hasNext()) {
            AppInfo it = (AppInfo) iterator.next();
            if (!it.hasBeta && !it.closed && !it.alreadyTester) {
               continue;
            }

            --countUseless;
         }

         Log.e("AppLister", "onPostExecute: total useless apps: " + countUseless);
         if (countTotal == countUseless) {
            Log.e("AppLister", "onPostExecute: something went wrong, you need to delete app data");
            AppLister.callback.onDataResetNeeded();
         }
      }

   }

   /**
    * Converts the shared count to a whole percentage: 3 of 12 apps gives 3/12 = 0.25, times 100,
    * which casts to 25. The division is done in float and the cast truncates, so 2 of 3 gives 66.
    */
   @Override
   public final void onProgressUpdate(Integer... progress) {
      super.onProgressUpdate(progress);
      int percent = (int) ((float) AppLister.processedCount / AppLister.appCount * 100.0F);
      AppLister.callback.onProgress(percent);
   }

   /**
    * Runs on the main thread after this task is cancelled, whether by its own early return, a lost
    * connection, a login prompt or another task's cancellation. It spreads the cancel to every
    * task still listed.
    */
   @Override
   public final void onCancelled(Void aVoid) {
      super.onCancelled(aVoid);
      Log.e("AppLister", "onCancelled: called");

      // Walking from the end keeps removals from shifting entries that are still to be visited.
      for (int i = AppLister.runningTasks.size() - 1; i >= 0; --i) {
         AsyncTask task = (CheckAppTask) AppLister.runningTasks.get(i);
         task.cancel(true);
         // This task has ended too, though its status turns FINISHED only after this call.
         if (task == this || task.getStatus() == AsyncTask.Status.FINISHED) {
            AppLister.runningTasks.remove(task);
         }
      }

      // onCancelling fires at most once, guarded by pending, and not at all when a connection loss
      // or a login prompt already explains the stop.
      if (!AppLister.noConnectionReported && !AppLister.cookieMissingReported && !AppLister.pending) {
         AppLister.pending = true;
         AppLister.callback.onCancelling();
         Log.e("AppLister", "onCancelled: called, wait for the completion ");
      }

      // Each task still running removes itself in its own onCancelled when its worker stops, so
      // the last of them reports onComplete.
      if (AppLister.runningTasks.isEmpty()) {
         Log.e("AppLister", "onCancelled: cancellation complete");
         AppLister.callback.onComplete();
      }

   }
}

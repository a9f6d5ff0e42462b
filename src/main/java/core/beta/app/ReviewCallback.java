/*
 * Receives the result of the in-app review request. Only a successful task's ReviewInfo reaches
 * launchReviewFlow; a failure ends silently and no review is shown.
 */
package core.beta.app;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

import it.mirko.beta.MainActivity;

/** Launches the review flow once its request succeeds. */
public class ReviewCallback implements OnCompleteListener<ReviewInfo> {
    public final MainActivity activity;

    public ReviewCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            activity.reviewManager.launchReviewFlow(activity, task.getResult());
        }
    }
}

/* Working replacement for the TwoStageRate library (com.morsebyte.shailesh.twostagerating), which no registry serves: only the members this app calls. */
package com.morsebyte.shailesh.twostagerating;

public interface FeedbackReceivedListener {
    void onFeedbackReceived(String feedback);
}

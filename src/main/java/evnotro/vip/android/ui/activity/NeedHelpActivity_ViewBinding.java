/*
 * Connects five clickable views in a NeedHelpActivity layout to the activity's matching handler
 * methods, and later disconnects them. The constructor finds each required view in source, keeps
 * it in a field and gives it a listener that calls the target. unbind removes the listeners and
 * clears the view fields and the target, so calling unbind a second time throws
 * IllegalStateException.
 */
package evnotro.vip.android.ui.activity;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import evnotro.vip.android.R;

public class NeedHelpActivity_ViewBinding implements Unbinder {
  private NeedHelpActivity target;

  private View inviteFriendsView;

  private View writeAboutAppView;

  private View requestBookView;

  private View newIdeaView;

  private View reportBugsView;

  public NeedHelpActivity_ViewBinding(final NeedHelpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing and names the handler method in its message,
    // so all five ids must be in the layout. The view is kept in a field because unbind needs it
    // to remove the listener.
    view = Utils.findRequiredView(source, R.id.inviteFriends, "method 'inviteFriendsClick'");
    inviteFriendsView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one has
    // been handled, then passes the click on to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.inviteFriendsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.writeAboutApp, "method 'writeAboutAppClick'");
    writeAboutAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.writeAboutAppClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.requestBook, "method 'requestBookClick'");
    requestBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.requestBookClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.newIdea, "method 'newIdeaClick'");
    newIdeaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.newIdeaClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.reportBugs, "method 'reportBugsClick'");
    reportBugsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reportBugsClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first is what makes the check above reject a second call; without it,
    // a second call would reach view fields that are already null.
    target = null;

    inviteFriendsView.setOnClickListener(null);
    inviteFriendsView = null;
    writeAboutAppView.setOnClickListener(null);
    writeAboutAppView = null;
    requestBookView.setOnClickListener(null);
    requestBookView = null;
    newIdeaView.setOnClickListener(null);
    newIdeaView = null;
    reportBugsView.setOnClickListener(null);
    reportBugsView = null;
  }
}

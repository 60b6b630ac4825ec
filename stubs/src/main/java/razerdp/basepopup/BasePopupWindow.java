// Stand-in for razerdp BasePopup 1.x (razerdp.basepopup): only the members this app calls. A full-screen PopupWindow
// over the activity: a dimmed backdrop, closing on a tap or back, holding the subclass's onCreatePopupView().
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    public interface OnDismissListener {
        void onDismiss();
    }

    protected Context mContext;
    private final FrameLayout mBackdrop;
    private final View mPopupView;
    private final PopupWindow mPopupWindow;
    private OnDismissListener mOnDismissListener;

    public BasePopupWindow(Context context) {
        mContext = context;
        mBackdrop = new FrameLayout(context);
        mBackdrop.setBackgroundColor(0x80000000);
        mBackdrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mPopupView = onCreatePopupView();
        mPopupView.setClickable(true);
        mBackdrop.addView(mPopupView);
        mPopupWindow = new PopupWindow(mBackdrop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }
        });
    }

    /** The popup's content; its layout params (e.g. from createPopupById) place it in the full-screen backdrop. */
    public abstract View onCreatePopupView();

    protected View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, mBackdrop, false);
    }

    public View findViewById(int id) {
        return mPopupView.findViewById(id);
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    /**
     * Shows with no entry animation, and dismiss() closes at once, whereas BasePopup 1.x plays the
     * show and exit animations a subclass supplies.
     */
    public void showPopupWindow() {
        mPopupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }
}

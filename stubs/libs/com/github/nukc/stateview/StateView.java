package com.github.nukc.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for StateView (not served): a view injected over a container's content, hidden (content
 * shown) until showRetry puts the retry layout over the content. A click on it puts the loading layout
 * there instead and calls the retry listener, which reloads; showContent hides it, a failure shows the
 * retry layout again.
 */
public class StateView extends FrameLayout {
    private int mRetryResource;
    private int mLoadingResource;
    private OnRetryClickListener mRetryClickListener;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        // Here a click anywhere on the view, even on the loading layout, starts a retry; the
        // library listens on the retry layout only.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                show(mLoadingResource);
                if (mRetryClickListener != null) {
                    mRetryClickListener.onRetryClick();
                }
            }
        });
    }

    /**
     * Adds a hidden StateView filling the parent, on top of its other children.
     */
    public static StateView inject(ViewGroup parent) {
        StateView stateView = new StateView(parent.getContext());
        parent.addView(stateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return stateView;
    }

    public void setLoadingResource(int loadingResource) {
        mLoadingResource = loadingResource;
    }

    public void setRetryResource(int retryResource) {
        mRetryResource = retryResource;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        mRetryClickListener = listener;
    }

    public void showRetry() {
        show(mRetryResource);
    }

    public void showContent() {
        setVisibility(GONE);
    }

    /** Without a layout of the app's (0), an empty view stands for the library's own. */
    private void show(int layout) {
        removeAllViews();
        if (layout != 0) {
            LayoutInflater.from(getContext()).inflate(layout, this, true);
        }
        setVisibility(VISIBLE);
    }

    public interface OnRetryClickListener {
        void onRetryClick();
    }
}

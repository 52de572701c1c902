package com.github.nukc.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for StateView (not served): a view injected over a container's content, hidden (content
 * shown) until showRetry puts the retry layout over the content. A click on it hides it again,
 * showing the content, and calls the retry listener, which reloads; a failure shows it again.
 */
public class StateView extends FrameLayout {
    private int mRetryResource;
    private OnRetryClickListener mRetryClickListener;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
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

    /**
     * The app never asks for the loading layout (and nothing would take it away again), so this
     * stand-in does not keep it.
     */
    public void setLoadingResource(int loadingResource) {
    }

    public void setRetryResource(int retryResource) {
        mRetryResource = retryResource;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        mRetryClickListener = listener;
    }

    public void showRetry() {
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(mRetryResource, this, true);
        setVisibility(VISIBLE);
    }

    public interface OnRetryClickListener {
        void onRetryClick();
    }
}

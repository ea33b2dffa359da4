package com.telnono.quanmin.app.ui.base;

/**
 * A fragment that loads its data once, the first time it is shown with its view ready: a page of a
 * ViewPager loads when the user first swipes to it, a fragment shown directly when it resumes.
 */
public abstract class LazyLoadFragment extends BaseFragment {
    private boolean mLoaded;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            tryLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLoaded = false;
    }

    private void tryLoad() {
        if (!mLoaded && getUserVisibleHint() && getView() != null) {
            mLoaded = true;
            loadData();
        }
    }

    protected abstract void loadData();
}

/*
 * Loads categories and languages from the API in one request, showing languages in a horizontal
 * row and categories in a two-column grid. Both lists live in static fields on MainActivity. The
 * adapters are built on those lists, and showCategories clears and refills them before notifying
 * the adapters. A tap on either list opens VideoListActivity filtered by the tapped item, with -1
 * sent for the other filter. Swipe-to-refresh and the error view's retry both call loadCategories,
 * and onDestroyView cancels any pending request before the bound views are released.
 */
package com.selvito.videostatus2020.category;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selvito.videostatus2020.R;
import com.selvito.videostatus2020.TheVideoStatusApp;
import com.selvito.videostatus2020.category.adapter.CategoryAdapter;
import com.selvito.videostatus2020.category.adapter.LanguageAdapter;
import com.selvito.videostatus2020.utils.Loader;
import com.selvito.videostatus2020.widget.ErrorView;

import unnamed.ApiClient;
import unnamed.ApiService;
import unnamed.CategoryResponse;
import unnamed.GridSpacingItemDecoration;
import unnamed.MainActivity2;
import unnamed.NetworkUtils;
import unnamed.RecyclerItemClickListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Needs a host activity of type MainActivity2, since the analytics call, the click handlers and
 * the error messages all cast getActivity() to it.
 */
public class CategoryFragment extends Fragment {

    @BindView(R.id.f_category_rl_main_view)
    RelativeLayout mFCategoryRlMainView;
    @BindView(R.id.error_view)
    ErrorView mErrorView;
    @BindView(R.id.l_loading_view)
    Loader mLoader;
    @BindView(R.id.f_category_s_r_l_video_view)
    SwipeRefreshLayout mFCategorySRLVideoView;
    Unbinder unbinder;
    private ApiService apiClient;
    /**
     * Holds the latest categories request so onDestroyView can cancel it once the views are gone.
     */
    private Call<CategoryResponse> categoryResponseCall;
    @BindView(R.id.f_category_rv_language)
    RecyclerView mFCategoryRvLanguage;
    @BindView(R.id.f_category_rv_category)
    RecyclerView mFCategoryRvCategory;
    CategoryAdapter categoryAdapter;
    LanguageAdapter languageAdapter;

    public CategoryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        // Binding fills the @BindView fields, which stay valid until unbinder.unbind() runs in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        if (getActivity() != null)
            ((MainActivity2) getActivity()).analytics.setCurrentScreen(getActivity(), getActivity().getResources().getString(R.string.sCategoryScreen), null);

        apiClient = ApiClient.getService();

        // The request is enqueued and answered later, so its callback finds the adapters and
        // listeners set up below.
        loadCategories(true);

        // The adapters are built on the shared static lists, so filling those lists and calling
        // notifyDataSetChanged is how new data reaches the screen.
        categoryAdapter = new CategoryAdapter(getActivity(), MainActivity.categoryList);
        languageAdapter = new LanguageAdapter(getActivity(), MainActivity.languageList);

        LinearLayoutManager llmLanguages = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mFCategoryRvLanguage.setLayoutManager(llmLanguages);
        mFCategoryRvLanguage.setNestedScrollingEnabled(true);
        mFCategoryRvLanguage.setAdapter(languageAdapter);
        languageAdapter.notifyDataSetChanged();
        mFCategoryRvCategory.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes MainActivity.categoryList, the same list the grid adapter
                // shows; with no network only a message is shown and nothing is started.
                if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
                    Intent i = new Intent(getActivity(), VideoListActivity.class);
                    i.putExtra("category_name", MainActivity.categoryList.get(position).getCategoryName());
                    i.putExtra("category_id", MainActivity.categoryList.get(position).getCategoryId());
                    // -1 leaves the language filter unused, so the video list is filtered by
                    // category alone.
                    i.putExtra("language_id", -1);
                    startActivity(i);
                } else {
                    ((MainActivity2) getActivity()).showMessage(getString(R.string.connection_error));
                }
            }
        }));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        mFCategoryRvCategory.setLayoutManager(gridLayoutManager);
        mFCategoryRvCategory.addItemDecoration(new GridSpacingItemDecoration(2, 20, true));
        mFCategoryRvCategory.setNestedScrollingEnabled(true);
        mFCategoryRvCategory.setAdapter(categoryAdapter);
        categoryAdapter.notifyDataSetChanged();
        mFCategoryRvLanguage.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
                    Intent i = new Intent(getActivity(), VideoListActivity.class);
                    i.putExtra("language_name", MainActivity.languageList.get(position).getLanguageName());
                    i.putExtra("language_id", MainActivity.languageList.get(position).getLanguageId());
                    // -1 leaves the category filter unused, so the video list is filtered by
                    // language alone.
                    i.putExtra("category_id", -1);
                    startActivity(i);
                } else {
                    ((MainActivity2) getActivity()).showMessage(getString(R.string.connection_error));
                }
            }
        }));

        mFCategorySRLVideoView.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);

        mFCategorySRLVideoView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the recycled view pool and notifying makes every row rebind. Passing
                // false keeps the full-screen loader hidden because the swipe spinner already
                // shows progress.
                if (mFCategoryRvCategory != null && categoryAdapter != null) {
                    mFCategoryRvCategory.getRecycledViewPool().clear();
                    categoryAdapter.notifyDataSetChanged();
                    mErrorView.setVisibility(View.GONE);
                    loadCategories(false);
                }
            }
        });

        mErrorView.setOnRetryListener(new ErrorView.OnRetryListener() {
            @Override
            public void onRetry() {
                // Retry passes true, so the full-screen loader is shown instead of the swipe
                // spinner.
                mFCategorySRLVideoView.setRefreshing(false);
                mErrorView.setVisibility(View.GONE);
                loadCategories(true);
            }
        });

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling keeps a late answer from reaching showCategories after the views below are
        // unbound.
        if (categoryResponseCall != null) categoryResponseCall.cancel();
        unbinder.unbind();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onPrepareOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Assumes the host's menu has an action_search item, since findItem returns null
        // otherwise.
        menu.findItem(R.id.action_search).setVisible(true);
    }


    /**
     * Both shared lists are emptied first, so a response replaces earlier data rather than adding
     * to it. An empty or missing category list shows the error view with a title only, with no
     * image and no retry button. An empty language list just leaves the row empty.
     */
    public void showCategories(CategoryResponse body) {
        hideLoading();
        MainActivity.languageList.clear();
        MainActivity.categoryList.clear();

        if (body != null) {
            if (body.getCategories() != null && body.getCategories().size() != 0) {
                MainActivity.categoryList.addAll(body.getCategories());
            } else {
                mErrorView.setVisibility(View.VISIBLE);
                mErrorView.setImageVisibility(View.GONE);
                mErrorView.setTitle(getString(R.string.no_categories_found));
                mErrorView.setSubtitle("");
                mErrorView.showRetryButton(false);
            }
            categoryAdapter.notifyDataSetChanged();
            if (body.getLanguages() != null && body.getLanguages().size() != 0) {
                MainActivity.languageList.addAll(body.getLanguages());
            }
            languageAdapter.notifyDataSetChanged();
        }
    }


    /**
     * With isProgress true the full-screen loader shows during the request; with false only the
     * swipe spinner, if it is active, shows progress. With no network no request is made and the
     * connection error view is shown instead.
     */
    public void loadCategories(boolean isProgress) {
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            if (isProgress)
                showLoader(R.string.progress_loading);
            categoryResponseCall = apiClient.getCategories();
            categoryResponseCall.enqueue(new Callback<CategoryResponse>() {
                @Override
                public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                    // A missing body and a body whose isSuccess is false both end in
                    // showErrorMessage; in the second case it receives the server's own message
                    // text.
                    if (response.body() != null) {
                        if (response.body().isSuccess()) {
                            showCategories(response.body());
                        } else {
                            showErrorMessage(101, response.body().getMessage());
                        }
                    } else {
                        showErrorMessage(101, getString(R.string.error_message));
                    }
                }

                @Override
                public void onFailure(Call<CategoryResponse> call, Throwable t) {
                    // The string is read through the application instance, which does not depend
                    // on the fragment still being attached.
                    showErrorMessage(101, TheVideoStatusApp.getInstance().getString(R.string.unable_to_connect_server));
                }
            });
        } else {
            showConnectionError();
        }
    }

    /**
     * Shows the loader and stops the swipe spinner so only one progress indicator is on screen.
     */
    public void showLoader(int loadingMessage) {
        mLoader.setVisibility(View.VISIBLE);
        if (mFCategorySRLVideoView != null)
            mFCategorySRLVideoView.setRefreshing(false);
    }

    /**
     * Each view is null-checked because this can run from a callback after unbind() has cleared
     * the fields.
     */
    public void hideLoading() {
        if (mLoader != null)
            mLoader.setVisibility(View.GONE);
        if (mErrorView != null)
            mErrorView.setVisibility(View.GONE);
        if (mFCategorySRLVideoView != null)
            mFCategorySRLVideoView.setRefreshing(false);
    }

    /**
     * The retry button shown here triggers loadCategories(true). The adapters are notified so both
     * lists show whatever the shared lists now hold.
     */
    public void showConnectionError() {
        hideLoading();
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setImage(R.drawable.ic_cloud_off_white);
        mErrorView.setTitle(R.string.connection_error);
        mErrorView.setSubtitle(getString(R.string.error_message_no_internet));
        mErrorView.setRetryButtonText(R.string.error_button_retry);
        mErrorView.showRetryButton(true);
        if (languageAdapter != null) languageAdapter.notifyDataSetChanged();
        if (categoryAdapter != null) categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Only the text is shown, through the host activity's showMessage, and only while the fragment
     * is attached.
     */
    public void showErrorMessage(int typeLanguages, String errorMessage) {
        hideLoading();

        if (getActivity() != null) {
            ((MainActivity2) getActivity()).showMessage(errorMessage);
        }
    }
}

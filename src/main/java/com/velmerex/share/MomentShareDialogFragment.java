/*
 * Shows a full-screen share sheet for one moment: a preview card of the moment above a five-column
 * grid of share targets, with save and cancel actions. onViewCreated reads the MomentDetail
 * argument and builds the grid, and setupContent then inflates an image card for type 3 or a video
 * card for type 4 into momentContainer, storing it in shareContentView. That card view is shared
 * state: onStart animates it, and captureContentBitmap renders it for saving image moments and for
 * sharing. Video moments are saved by downloading the video file, and the download subscription is
 * cancelled in onDestroyView.
 */
package com.velmerex.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dranedex.fw.cache.CacheUtils;
import com.dranedex.socialmodule.ShareUtils;
import com.dranedex.socialmodule.share.ShareCallback;
import com.dranedex.uiview.drawable.shape.ShapeBuilder;
import com.dranedex.uiview.rv.BaseViewHolder;
import com.dranedex.uiview.rv.DividerDecoration;
import com.dranedex.uiview.rv.RecyclerViewAdapter;
import com.velmerex.data.core.ConfigManager;
import com.velmerex.data.model.MomentDetail;
import com.velmerex.data.model.UserDetail;
import com.velmerex.service.utils.FileDownloader;
import com.velmerex.service.utils.MediaFileUtils;
import com.velmerex.uiview.base.ToastUtils;
import com.velmerex.uiview.base.callback.LoadingSubscriber;
import com.velmerex.uiview.imageView.TagNetworkImageView;
import com.velmerex.uiview.imageView.TagNetworkRoundedImageView;

import java.io.File;

import javax.inject.Inject;

import dagger.android.support.AndroidSupportInjection;

public class MomentShareDialogFragment extends BaseShareDialog {
    /**
     * Duration in milliseconds of every fadeIn alpha animation.
     */
    private int animDuration = 1000;
    /**
     * Root of the inflated preview card; stays null when moment.type is neither 3 nor 4, which
     * onStart checks.
     */
    private View shareContentView;
    private View shareLayout;
    private TextView shareToText;
    private TextView cancelText;
    private View actionLayout;
    private RecyclerView shareRecyclerView;
    private RecyclerViewAdapter shareAdapter;
    private View shareDivider;
    private FrameLayout momentContainer;
    private View saveLayout;
    @Inject
    UserDetail userDetail;
    @Inject
    FileDownloader fileDownloader;

    private MomentDetail moment;
    /**
     * Held so onDestroyView can cancel a video download that is still running.
     */
    private rx.Subscription downloadSubscription;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate so userDetail and fileDownloader are set before the
        // fragment's own creation steps; an IllegalArgumentException from the injector is caught
        // and leaves both fields unset.
        try {
            AndroidSupportInjection.inject(this);
        } catch (IllegalArgumentException e) {
            // no injector registered for this fragment
        }
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_moment_share, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        shareLayout = view.findViewById(R.id.share_layout);
        shareToText = (TextView) view.findViewById(R.id.tv_share_to);

        cancelText = (TextView) view.findViewById(R.id.tv_cancel);
        cancelText.getPaint().setFakeBoldText(true);

        actionLayout = view.findViewById(R.id.layout_action);
        saveLayout = view.findViewById(R.id.layout_save);

        shareRecyclerView = (RecyclerView) view.findViewById(R.id.rcv_share);
        momentContainer = (FrameLayout) view.findViewById(R.id.base_moment);


        // Five columns with spacing from dimension resources; the grid shows shareItems in the
        // order the builder added them.
        shareRecyclerView.addItemDecoration(
                new DividerDecoration.Builder()
                        .setHorizontalSpace(getContext(), R.dimen.dp_750_56)
                        .setVerticalSpace(getContext(), R.dimen.dp_750_34)
                        .build());

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);

        shareRecyclerView.setLayoutManager(layoutManager);
        // The adapter wraps the same shareItems list, so click positions index straight into it.
        shareAdapter = new RecyclerViewAdapter<ShareItem>(getContext(), shareItems, shareRecyclerView) {
            @Override
            public BaseViewHolder createViewHolderByViewType(Context context, ViewGroup parent, int viewType) {
                return new ShareItemViewHolder(context);
            }
        };
        shareRecyclerView.setAdapter(shareAdapter);


        // A tap shares only when a listener is set: shareTo posts the moment to the mapped
        // platform first, then the listener gets the raw item type, e.g. type 2 becomes
        // WX_TIMELINE for shareTo and stays 2 for onActionClick.
        shareAdapter.setOnItemClickListener((view1, position) -> {
            if (shareListener != null) {
                shareTo(SharePlatformMapper.toPlatform(shareItems.get(position).type));
                shareListener.onActionClick(MomentShareDialogFragment.this, shareItems.get(position).type);
            }
        });
        shareDivider = view.findViewById(R.id.share_divider);

        // Requires arguments holding a serializable MomentDetail under the key moment; the builder
        // does not set it, so the caller must.
        moment = (MomentDetail) getArguments().getSerializable("moment");


        // Must follow the moment lookup, since the card type is chosen from moment.type.
        setupContent();

        cancelText.setOnClickListener(v -> dismiss());
        saveLayout.setOnClickListener(v -> {
            // Image moments save a rendering of the preview card and recycle the bitmap once it is
            // written; other moments download the video file instead.
            if (moment.type == 3) {
                Bitmap bitmap = captureContentBitmap();
                MediaFileUtils.saveBitmap(getContext(), bitmap);
                bitmap.recycle();
                ToastUtils.show(getContext(), "保存成功");
            } else {
                // The local file is named after the last path segment of the video key, e.g. key
                // a/b/c.mp4 splits into a, b, c.mp4 and yields the cache dir path plus /c.mp4; a
                // key without a slash is used whole.
                File localFile = CacheUtils.getCacheDir(getContext());
                String[] items = moment.video.key.split("/");
                String fileName = localFile.getPath() + "/" + items[items.length - 1];

                // The remote URL comes from ConfigManager.getImageUrl for the same key; results
                // are observed on the main thread, so file saving and toasts run there.
                downloadSubscription = fileDownloader.downloadToFile(ConfigManager.get().getImageUrl(moment.video.key),
                        fileName).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber() {
                    @Override
                    protected void onSucceed(Object data) {
                        onFileDownloaded((File) data);
                    }

                    // Hands the downloaded file to MediaFileUtils.saveFile, then shows the success
                    // toast.
                    protected void onFileDownloaded(File data) {
                        MediaFileUtils.saveFile(MomentShareDialogFragment.this.getContext(), data);
                        ToastUtils.show(MomentShareDialogFragment.this.getContext(), "保存成功");
                    }

                    @Override
                    protected void onFailed(String msg) {
                        // Keeps the LoadingSubscriber's own failure handling, then adds the
                        // save-failed toast.
                        super.onFailed(msg);
                        ToastUtils.show(MomentShareDialogFragment.this.getContext(), "保存失败");
                    }
                });

            }
        });

    }

    private void setupContent() {

        // Types other than 3 and 4 inflate nothing and leave shareContentView null.
        switch (moment.type) {
            case 3:
                inflateImageContent();
                break;
            case 4:
                inflateVideoContent();
        }
    }

    private void inflateImageContent() {
        // With attachToRoot true, inflate returns momentContainer itself, so the lookups below
        // search the container that now holds the card.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.share_image, momentContainer, true);

        shareContentView = contentView.findViewById(R.id.id_image_share);

        // Edits the existing layout params in place to center the card inside the container.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) shareContentView.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;

        // Gives the image card a white background with rounded corners.
        shareContentView.setBackground(
                new ShapeBuilder().setCornerRadius(getResources().getDimensionPixelOffset(R.dimen.dp_750_16))
                        .setSolidColor(Color.WHITE)
                        .build()
        );

        TagNetworkImageView imageView = (TagNetworkImageView) contentView.findViewById(R.id.iv_image);
        // Only the first picture of the moment is shown.
        imageView.setImageUrl(moment.pics.get(0).key);

        TextView descText = (TextView) contentView.findViewById(R.id.tv_desc);
        // The description line is hidden when feeling is null or empty.
        descText.setVisibility(!TextUtils.isEmpty(moment.feeling) ? View.VISIBLE : View.GONE);
        descText.setText(moment.feeling);

        TextView authorText = (TextView) contentView.findViewById(R.id.tv_author);
        authorText.getPaint().setFakeBoldText(true);
        // The author line is the text by. plus the nickname; the span covers indexes 0 to 3, the
        // three characters of by., so for nickname Ann the line by.Ann shows by. in italics, and
        // the whole line is fake bold.
        SpannableString spanString = new SpannableString("by." + userDetail.nickname);
        StyleSpan span = new StyleSpan(Typeface.ITALIC);
        spanString.setSpan(span, 0, 3, 0);
        authorText.setText(spanString);
    }

    private void inflateVideoContent() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.share_video, momentContainer, true);

        shareContentView = contentView.findViewById(R.id.id_video_share);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) shareContentView.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;


        TagNetworkRoundedImageView imageView = (TagNetworkRoundedImageView) contentView.findViewById(R.id.iv_image);
        // The thumbnail URL is derived from the video key by ConfigManager; unlike the image card,
        // no background shape is set here.
        imageView.setImageUrl(ConfigManager.get().getVideoThumbImage(moment.video.key));

        TextView authorText = (TextView) contentView.findViewById(R.id.tv_author);
        authorText.getPaint().setFakeBoldText(true);
        SpannableString spanString = new SpannableString("by." + userDetail.nickname);
        StyleSpan span = new StyleSpan(Typeface.ITALIC);
        spanString.setSpan(span, 0, 3, 0);
        authorText.setText(spanString);
    }

    @Override
    protected boolean needFullScreen() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Window animations are turned off so only the view animations below play.
            dialog.getWindow().setWindowAnimations(0);
        }

        // onStart runs on every start of the fragment, so these fades and slides replay each time
        // it becomes visible again.
        fadeIn(shareToText);
        fadeIn(actionLayout);
        fadeIn(shareDivider);


        // The grid slides in from a resource animation while the other views fade in over
        // animDuration.
        shareRecyclerView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_share_bottom_in));

        fadeIn(shareLayout);
        if (shareContentView != null) {
            shareContentView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_share_top_in));
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Cancels the download before the view goes away, so a download that finishes later does
        // not call back into this fragment; clearing the field keeps a later pass from
        // unsubscribing twice.
        if (downloadSubscription != null) {
            downloadSubscription.unsubscribe();
            downloadSubscription = null;
        }
        super.onDestroyView();
    }

    private void fadeIn(View view) {
        // Fades from fully transparent to opaque.
        AlphaAnimation showAnimation = new AlphaAnimation(0, 1);
        showAnimation.setDuration(animDuration);
        view.startAnimation(showAnimation);
    }

    private Bitmap captureContentBitmap() {
        // Sizes the bitmap to the card's current laid-out size; Bitmap.createBitmap throws
        // IllegalArgumentException when width or height is zero, so the card must already be laid
        // out. At 4 bytes per ARGB_8888 pixel a 600 by 800 card takes 1,920,000 bytes, and the
        // caller owns the result.
        Bitmap result = Bitmap.createBitmap(shareContentView.getWidth(), shareContentView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // White fill first, so areas the card leaves transparent, such as outside its rounded
        // corners, come out white.
        canvas.drawColor(Color.WHITE);
        shareContentView.draw(canvas);
        return result;
    }

    private void shareTo(ShareUtils.SharePlatform platform) {
        // One callback for every platform: success and error show toasts, and cancel does nothing.
        ShareCallback listener = new ShareCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.show(MomentShareDialogFragment.this.getContext(), "分享成功");
            }

            @Override
            public void onError(Exception e) {
                ToastUtils.show(MomentShareDialogFragment.this.getActivity(), e.getMessage());
            }

            @Override
            public void onCancel() {

            }
        };

        // Image moments share the rendered card directly.
        if (moment.type == 3) {
            ShareUtils.shareImage(
                    getContext(),
                    platform,
                    captureContentBitmap(),
                    R.drawable.ic_launcher,
                    listener);
        } else if (moment.type == 4) {
            // For video moments the platform picks the form: WX, WX_TIMELINE, QQ and QZONE share a
            // web page with a fixed title and summary, WEIBO shares a text tag followed by the
            // moment page URL and returns early, and any other platform shares the web page with
            // an empty title and summary.
            String summary = "";
            String title = "";
            switch (platform) {
                case WX:
                case WX_TIMELINE:
                case QQ:
                case QZONE:
                    summary = "来自我的 tag.";
                    title = "来 tag.记录真实生活";
                    break;
                case WEIBO:
                    String text = "#来自我的 tag.#" +
                            ConfigManager.get().getResourceUrl("/p/share/moment/index.html" + "?id=" + moment.id);

                    ShareUtils.shareText(
                            getContext(),
                            platform,
                            text,
                            listener);
                    return;
                default:
                    break;
            }
            // The thumbnail is the rendered card written out by MediaFileUtils.saveTagBitmap.
            ShareUtils.shareWebPage(
                    getContext(),
                    platform,
                    summary,
                    title,
                    ConfigManager.get().getResourceUrl("/p/share/moment/index.html" + "?id=" + moment.id),
                    MediaFileUtils.saveTagBitmap(getContext(), captureContentBitmap()),
                    R.drawable.ic_launcher,
                    listener
            );
        }

    }
}

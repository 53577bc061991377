/*
 * Shows either one photo or a pageable flow of photos, where each page is a ListView whose
 * PhotoListAdapter renders the photo and its comments, and sends photo actions from a pop-up menu
 * and the comment input to controllers. The controllers are built in onCreate around the
 * fragment's handler, and results come back through onActionSuccess, onError, onDataLoaded,
 * onItemUpdated and onContentUpdated, which use the photo mid to find the page adapter still held
 * by the pager. currentIndex, initialIndex, isFlowMode and currentListView are shared with
 * ImageDetailPhotoFlowsAdapter, which builds the pages. refreshIfNeeded needs the pager that
 * onCreateView inflates, and onStop unbinds the current page and passes back the observer that
 * refreshIfNeeded saved.
 */
package com.baidu.image.viewimage.fragment;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.common.util.PreferenceUtils;
import com.baidu.image.utils.ScreenUtils;
import com.app.common.util.ToastUtils;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.image.R;
import com.baidu.image.viewimage.AppPaths;
import com.baidu.image.viewimage.GuideHelper;
import com.baidu.image.viewimage.controller.CommentListController;
import com.baidu.image.viewimage.controller.CommentUpdateController;
import com.baidu.image.viewimage.controller.DeletePhotoController;
import com.baidu.image.viewimage.controller.LikeController;
import com.baidu.image.viewimage.controller.PhotoCommentController;
import com.baidu.image.viewimage.controller.ReplyController;
import com.baidu.image.viewimage.controller.ReportController;
import com.baidu.image.viewimage.controller.SendCommentController;
import com.baidu.image.viewimage.controller.VoteController;
import com.baidu.image.viewimage.db.FavoriteManager;
import com.baidu.image.viewimage.exception.ErrorEvent;
import com.baidu.image.viewimage.exception.IdentityException;
import com.baidu.image.viewimage.exception.InvalidPhotoException;
import com.baidu.image.viewimage.model.DisplayItem;
import com.baidu.image.viewimage.model.ImageListItem;
import com.baidu.image.viewimage.model.ModelHandleAdapter;
import com.baidu.image.viewimage.model.SearchResultImageListItem;
import com.baidu.image.viewimage.model.WallListItem;
import com.baidu.image.viewimage.share.ShareManager;
import com.baidu.image.viewimage.widget.CustomDialog;
import com.baidu.image.viewimage.widget.DetailContainer;
import com.baidu.image.viewimage.widget.EmotionInput;
import com.baidu.net.NetworkUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

public class ImageDetailFragment extends BaseFragment implements View.OnClickListener {

    public DetailListener detailListener;

    int lastScrollX;
    int lastScrollY;

    /**
     * Pop-up action menu. onCreateView wires every direct child of it to onClick, and it is opened
     * and closed through scale animations.
     */
    LinearLayout popUpLayout;
    /**
     * Shrinking animation played by hidePopUp. It is built lazily on the first close because its
     * pivot depends on the menu's measured width.
     */
    private Animation showAnimation;
    /**
     * Growing animation that onClick plays when the menu opens. It is built lazily, like
     * showAnimation.
     */
    private Animation hideAnimation;

    /**
     * When set, hideKeyboard moves focus here so the comment field loses it. onStop clears its
     * text.
     */
    private TextView focusView;

    private int screenWidth;

    private View deleteButton;// 删除原图按钮
    private View reportButton;// 举报原图按钮
    private View deleteSeparator;
    private View reportSeparator;

    DeletePhotoController deletePhotoController;
    ReportController reportController;
    private LikeController likeController;
    SendCommentController sendCommentController;
    private ReplyController replyController;
    CommentListController commentListController;
    VoteController voteController;
    private ImageDetailPhotoFlowsAdapter pagerAdapter;
    /**
     * Value returned by setObserver when refreshIfNeeded installs handler. onStop passes it back
     * to setObserver.
     */
    private Handler dataObserver;
    private CustomDialog deleteDialog;
    int kissDelegateSize;
    
    ViewPager pager;
    EmotionInput emotionInput;
    EditText commentEditText;
    String category;
    /**
     * Page for currentIndex. instantiateItem sets it, and it is cleared when that page is
     * destroyed or the fragment stops. Reply deletions act on its adapter.
     */
    ListView currentListView;
    private DetailContainer chatContainer;
    /**
     * Decremented on each successful vote before it is formatted into the success toast.
     */
    int voteCount;

    /**
     * replyMid and replyCommentId travel with the next comment and are reset by clearCommentInput.
     * replyPrefix is the fixed text stripped from the input before sending.
     */
    String replyMid;
    String replyPrefix;
    String replyCommentId;

    /**
     * currentIndex is the page on screen. initialIndex is copied from it in onPause, restored by
     * refreshIfNeeded, and used as the only item index outside flow mode.
     */
    int currentIndex;
    int initialIndex;

    boolean isFlowMode;

    private Runnable hideRunnable;

    int replyPadding;

    private ViewPager.SimpleOnPageChangeListener pageChangeListener;

    /**
     * Set when the shown photo is deleted or reported invalid. Outside flow mode it blocks every
     * click except title_button_left.
     */
    private boolean photoDeleted;

    // 根据mid来找到对应的Adapter
    private PhotoListAdapter findAdapter(String mid) {
        // Scans only the pages the pager currently holds, which with offscreen limit 1 means the
        // current page and one neighbour on each side. A mid whose page was already destroyed
        // returns null, and every caller then does nothing. Each child is cast to a ListView with
        // a PhotoListAdapter, as instantiateItem builds them.
        int count = pager.getChildCount();
        for (int i = 0; i < count; i++) {
            View view=pager.getChildAt(i);
            ListView listView = (ListView)view;
            PhotoListAdapter adapter = (PhotoListAdapter) listView.getAdapter();
            if (TextUtils.equals(mid, adapter.mid)) {
                return adapter;
            }
        }

        return null;
    }

    /**
     * Registers a JPEG file already stored at path in the external MediaStore images table.
     * datetaken is the current time and orientation is 0.
     */
    static void insertImage(ContentResolver resolver, String title, String path, int width, int height, long size) {
        ContentValues values = new ContentValues(9);
        values.put("title", title);
        values.put("_display_name", title + ".jpg");
        values.put("datetaken", Long.valueOf(System.currentTimeMillis()));
        values.put("mime_type", "image/jpeg");
        values.put("orientation", Integer.valueOf(0));
        values.put("_data", path);
        values.put("_size", Long.valueOf(size));
        values.put("width", Integer.valueOf(width));
        values.put("height", Integer.valueOf(height));
        try {
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Throwable e) {
            // a failed media store insertion is ignored
        }
    }

    /**
     * Posts an asynchronous delete for the item's mid, and the result arrives in onActionSuccess.
     * A null item posts nothing.
     */
    static void deletePhoto(ImageDetailFragment fragment, DisplayItem item) {
        if (item != null) {
            fragment.deletePhotoController.setMid(item.getMid());
            ModelHandleAdapter.getInstance().postContent(fragment.context, fragment.deletePhotoController);
        }
    }

    /**
     * Reuses the single report controller with the message as its msg parameter. Success is
     * toasted in onActionSuccess.
     */
    static void reportPhoto(ImageDetailFragment fragment, String message) {
        fragment.reportController.addParam("msg", message);
        ModelHandleAdapter.getInstance().postContent(fragment.context, fragment.reportController);
    }

    static void loadCommentList(ImageDetailFragment fragment, String mid, int page) {
        ModelHandleAdapter instance = ModelHandleAdapter.getInstance();
        // Skips the request while this controller's task is still running, so the query is not
        // changed under a running task and requests don't overlap.
        if (!instance.isTaskRunning(fragment.commentListController)) {
            fragment.commentListController.setQuery(mid, page);
            instance.postContent(fragment.context, fragment.commentListController);
        }
    }

    static void displayImage(ImageDetailFragment fragment, String url, ImageView view, DisplayImageOptions options,
            com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener) {
        fragment.imageLoader.displayImage(url, view, options, listener);
    }

    /**
     * Releases the bitmaps held by each reclaimed row's PhotoViewHolder so destroyed pages stop
     * holding image memory. Null views and rows without a holder tag are skipped.
     */
    public static void recycleViews(ArrayList<View> views) {
        for (View view : views) {
            if (view != null) {
                PhotoViewHolder holder = (PhotoViewHolder) view.getTag();
                if (holder != null) {
                    if (holder.hasExtraImage && holder.extraImageView != null) {
                        holder.extraImageView.setImageBitmap(null);
                    }
                    if (holder.photoView != null) {
                        holder.photoView.setImageBitmap(null);
                    }
                }
            }
        }
    }

    /**
     * Resets the text and the reply target so the next send goes out with no replyMid or
     * replyCommentId.
     */
    private void clearCommentInput() {
        commentEditText.setText("");
        replyMid = null;
        replyCommentId = null;
    }

    /**
     * The favourite file is addressed by the name derived from the image URL, as in favorPhoto.
     * delete() returns false silently when there is no such file.
     */
    static void unfavorPhoto(ImageDetailFragment fragment) {
        // removeFavorite runs whatever delete() returned, so a missing file still clears the
        // favourite record.
        String mid = fragment.dataSetController.getItem(fragment.currentIndex).getMid();
        String fileName = PreferenceUtils.getFileName(fragment.getImageUrl());
        String filePath = new StringBuilder(String.valueOf(AppPaths.FAVORITE_PATH)).append(fileName).toString();
        new File(filePath).delete();
        FavoriteManager.getInstance(fragment.context).removeFavorite(mid);
        ToastUtils.show(fragment.context.getString(R.string.img_unfavor_success, filePath));
    }

	/**
	 * Needs the network. If a file with the URL-derived name already exists in the download
	 * folder, only a toast is shown. Otherwise ImageLoader fetches the bitmap and
	 * DownloadListener2 receives it along with that file name.
	 */
	final void downloadPhoto() {
		if (NetworkUtil.isNetworkAvailable()) {
    		dataSetController.getItem(currentIndex);
            String fileName = PreferenceUtils.getFileName(getImageUrl());
            String filePath = new StringBuilder(String.valueOf(AppPaths.DOWNLOAD_PATH))
                    .append(fileName).toString();
            File myImageFile = new File(filePath);
            if (myImageFile.exists()) {
                ToastUtils.show(this, R.string.img_download_already);
            } else {
                String url = getImageUrl();
                ImageLoader.getInstance().loadImage(url, imageOptions,
                        new DownloadListener2(this, fileName));
            }
    	} else {
			ToastUtils.show(this, R.string.network_fail);
    	}

	}

    /**
     * Same flow as downloadPhoto, but checks the favourite folder instead.
     * FavoriteDownloadListener is handed the file name, URL, item description and target path.
     */
    static void favorPhoto(ImageDetailFragment fragment) {
        if (NetworkUtil.isNetworkAvailable()) {
            String description = fragment.dataSetController.getItem(fragment.currentIndex).getDescription();
            String fileName = PreferenceUtils.getFileName(fragment.getImageUrl());
            String filePath = new StringBuilder(String.valueOf(AppPaths.FAVORITE_PATH)).append(fileName).toString();
            if (new File(filePath).exists()) {
                ToastUtils.show(fragment, R.string.img_download_already);
            } else {
                String url = fragment.getImageUrl();
                ImageLoader.getInstance().loadImage(fragment.getImageUrl(),
                        fragment.imageOptions, new FavoriteDownloadListener(fragment, fileName, url, description, filePath));
            }
        } else {
            ToastUtils.show(fragment, R.string.network_fail);
        }
    }

    /**
     * Hides the menu at once without animation. Unless a deleted photo is shown outside flow mode,
     * it then closes the keyboard and searches for the page whose Integer tag, set in
     * instantiateItem, equals currentIndex, returning when found.
     */
    final void showExtraMenu() {
        if (popUpLayout != null) {
            popUpLayout.setVisibility(View.INVISIBLE);
        }
        if (!photoDeleted || isFlowMode) {
            hideKeyboard();
            Integer tag = currentIndex;
            int count = pager.getChildCount();
            for (int i = 0; i < count; i++) {
                ListView listView = (ListView) pager.getChildAt(i);
                listView.getAdapter();
                if (((Integer) listView.getTag()).intValue() == tag.intValue()) {
                    return;
                }
            }
        }
    }

    /**
     * Hides the soft keyboard only while the comment field is its active target. It then gives
     * focus to focusView so the edit field no longer holds it.
     */
    private void hideKeyboard() {
        if (commentEditText != null) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if(imm != null && imm.isActive(commentEditText)){
				imm.hideSoftInputFromWindow(commentEditText.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);

			}
        }

        if (focusView != null) {
            focusView.setFocusable(true);
            focusView.setFocusableInTouchMode(true);
            focusView.requestFocus();
            focusView.requestFocusFromTouch();
        }
    }

    static void sharePhoto(ImageDetailFragment fragment) {
        // Nothing is shared when canShare is false. The image URL goes into ShareContent both as a
        // string and parsed as a Uri, alongside a fixed title and text.
        if (PreferenceUtils.canShare(fragment.context)) {
            Uri uri = Uri.parse(fragment.getImageUrl());
            ShareContent content = new ShareContent("乐享相册",
                    "乐享相册，你想要的，这里都有",
                    fragment.getImageUrl(), uri);
            ShareManager.getInstance(fragment.getActivity()).share(fragment.getActivity(), content);
        }
    }

    final void hidePopUp() {
        if (popUpLayout.getVisibility() == View.VISIBLE) {
            // Built once and reused. It scales from 1 to 0 over 200 ms around a pivot at the top
            // edge, dp2px(19) pixels left of the width measured on the first close. Visibility is
            // not changed in this method, so the end of the close is left to
            // ShowAnimationListener.
            if (showAnimation == null) {
                showAnimation = new ScaleAnimation(
                        1f,
                        0f,
                        1f,
                        0f,
                        popUpLayout.getWidth()
                                - PreferenceUtils
                                        .dp2px(context,
                                               19f),
                        0f);
                showAnimation.setDuration(200);
                showAnimation
                        .setInterpolator(
                                context,
                                android.R.anim.accelerate_interpolator);
                showAnimation
                        .setAnimationListener(new ShowAnimationListener(this));
            }
            // Clearing the attached animation first lets startAnimation restart cleanly even if an
            // earlier animation is still set.
            popUpLayout.setAnimation(null);
            popUpLayout.startAnimation(showAnimation);
        } 
    }

    final String getImageUrl() {
        String url = null;
        // Only these three item types supply a download URL. Any other DisplayItem, or a null
        // item, yields null.
        if (dataSetController.getItem(currentIndex) instanceof ImageListItem) {
            url = ((ImageListItem) dataSetController.getItem(currentIndex))
                    .getDownloadURL();
        } else if (dataSetController.getItem(currentIndex) instanceof WallListItem) {
            url = ((WallListItem) dataSetController.getItem(currentIndex))
                    .getDownloadURL();
        } else if (dataSetController.getItem(currentIndex) instanceof SearchResultImageListItem) {
            url = ((SearchResultImageListItem) dataSetController
                    .getItem(currentIndex)).getDownloadURL();
        }
        return url;
    }

    static void sendComment(ImageDetailFragment fragment) {
        // Drops newlines, carriage returns and tabs before the emptiness check. For example, with
        // a prefix of "@A " the input "@A \nhi " becomes "@A hi ", then "hi " once the prefix is
        // stripped, then "hi" after trimming.
        String content = fragment.commentEditText.getText().toString().replaceAll("\n", "").replaceAll("\r", "")
                .replaceAll("\t", "");
        if (PreferenceUtils.isEmpty(content)) {
            ToastUtils.show(fragment, R.string.empty_comment);
        } else {
            // strip the reply prefix before sending
            String comment = (!TextUtils.isEmpty(fragment.replyPrefix) && content.startsWith(fragment.replyPrefix)
                    ? content.substring(fragment.replyPrefix.length()) : content).trim();
            if (PreferenceUtils.isEmpty(comment)) {
                ToastUtils.show(fragment, R.string.empty_comment);
            } else {
                // The comment targets the item at currentIndex at send time. After
                // clearCommentInput, replyMid and replyCommentId are null.
                DisplayItem item = fragment.dataSetController.getItem(fragment.currentIndex);
                if (item != null) {
                    fragment.sendCommentController.setParams(item.getMid(), comment, fragment.replyMid,
                            fragment.replyCommentId);
                    ModelHandleAdapter.getInstance().postContent(fragment.context, fragment.sendCommentController);
                }
            }
        }
    }

	@Override
	public final void onError(ErrorEvent errorEvent) {
		if (errorEvent.source instanceof ReportController) {
			ToastUtils.show(this, R.string.pd_report_success);
		} else if (errorEvent.source instanceof CommentListController) {
			// 不处理精彩评论的错误
		} else {
			if (errorEvent.exception instanceof IdentityException) {
				hideKeyboard();
			}
			super.onError(errorEvent);
		}
	}

	@Override
	public final void onItemUpdated(Object source) {

      if (source instanceof PhotoCommentController) {
    	  PhotoListAdapter targetAdapter = findAdapter(((PhotoCommentController) source).getMid());
          if (targetAdapter != null) {
              targetAdapter.notifyDataSetChanged();
          }
      }
	}

	@Override
	public final void onDataLoaded(boolean hasData, Object source) {
		if (source instanceof PhotoCommentController) {
			  PhotoListAdapter targetAdapter = findAdapter(((PhotoCommentController)source).getMid());
			  if (targetAdapter != null) {
				  targetAdapter.notifyDataSetChanged();
			  }
		} else {
            pagerAdapter.notifyDataSetChanged();
            setLoadMoreVisible(false);
			// category must be non-null by now, since equals is called on it.
			if(this.category.equals("搞笑")){
				emotionInput.setVisibility(View.VISIBLE);
			}
            if (!dataSetController.isAllLoaded() && currentIndex == dataSetController.getCount()) {
                pager.setCurrentItem(currentIndex -1);
            }
		}
	}

    @Override
    public final void onContentUpdated(Object source) {
        if (source instanceof CommentUpdateController) {
            String targetMid = ((CommentUpdateController) source).getMid();
            String content = ((CommentUpdateController) source).getContent();
            PhotoListAdapter targetAdapter = findAdapter(targetMid);
            if (targetAdapter != null) {
                targetAdapter.updateContent(content);
            }
        }
    }

    @Override
    public final void onActionSuccess(Object source) {
    	if (source instanceof ReportController) {
    		ToastUtils.show(this, R.string.pd_report_success);
    	} else if (source instanceof LikeController) {

    		String targetMid = ((LikeController) source).getMid();
    		int likeCount =  ((LikeController) source).getLikeCount();
    		PhotoListAdapter targetAdapter = findAdapter(targetMid);
    		if (targetAdapter != null) {
    			targetAdapter.setLikeBySource(targetMid, likeCount);
    		}


        } else if (source instanceof DeletePhotoController) {
            ToastUtils.show(this, R.string.pd_delete_success);
            String targetMid = ((DeletePhotoController) source).getMid();
            int index = dataSetController.indexOf(targetMid);
            if (index != -1) {
                // Outside flow mode only this flag changes, and onClick then ignores further
                // actions.
                photoDeleted = true;
                if (isFlowMode) {
                    // In flow mode, a later deletion keeps currentIndex and an earlier one moves
                    // it back by one. Deleting the shown photo keeps the index unless it now
                    // equals the data set count. For example, a set now reporting 4 items with
                    // index 4 shown gives currentIndex 3.
                    if (index == currentIndex) {
                        if (currentIndex == dataSetController.getCount()) {
                            currentIndex--;
                        }

                    } else if (index < currentIndex) {
                        currentIndex--;
                    }

                    // An emptied set leaves currentIndex at -1 and the pager is not moved.
                    if (currentIndex >= 0) {
                        pager.setCurrentItem(currentIndex);
                        pagerAdapter.notifyDataSetChanged();
                    }
                    // Items from the deleted position onward are renumbered to their new
                    // positions.
                    for (int i = index; i < dataSetController.getCount(); i++) {
                        dataSetController.getItem(i).updateItemIndex(i);
                    }
                }
            }
        } else if (source instanceof SendCommentController) {
            // The input and reply target are cleared before the commented page reloads its
            // comments.
            ToastUtils.show(this, R.string.send_comment_success);
            hideKeyboard();
            clearCommentInput();
            PhotoListAdapter targetAdapter = findAdapter(((SendCommentController) source).getMid());
			if (targetAdapter != null) {
                targetAdapter.updateComment();
            }
        } else if (source instanceof ReplyController) {
            // Here the reply controller's mid is a comment id, which is removed from the current
            // page's adapter. This needs currentListView to be set.
            String commentID = ((ReplyController) source).getMid();
            PhotoListAdapter adapter = (PhotoListAdapter) currentListView.getAdapter();
            adapter.deleteComment(commentID);
        } else if (source instanceof CommentListController) {
        	commentListController.reload();
        } else if (source == voteController) {
    		voteCount--;
        	ToastUtils.show(context.getResources().getString(R.string.vote_success, Integer.valueOf(voteCount)));
        }
    }

	@Override
	protected final void refreshIfNeeded() {
        if (dataSetController != null) {
            dataObserver = dataSetController.setObserver(handler);

            if (pagerAdapter == null) {
                pagerAdapter = new ImageDetailPhotoFlowsAdapter(this);
                if (pager != null) {
                    pager.setAdapter(pagerAdapter);
                }
            }

            if (pager != null) {
                pager.setCurrentItem(initialIndex);
                // Because getItemPosition reports every page as changed, this call rebuilds all
                // held pages.
                pagerAdapter.notifyDataSetChanged();
            }

            pager.setOnPageChangeListener(pageChangeListener);
            String tag = TAG;
            String message = "Load first, now mCurIndex = " + currentIndex;
        } else {
            String tag = TAG;
        }
    }

	@Override
	public final void onDataRefreshed(Object source) {
		super.onDataRefreshed(source);
        // An InvalidPhotoException passed as the source marks the photo deleted and queues
        // hideRunnable on the handler.
        if (source instanceof InvalidPhotoException) {
            photoDeleted = true;
            handler.post(hideRunnable);
        }
	}

	@Override
	public final void markNeedRefresh() {
        // Keeps mNeedRefresh false, so this fragment does not flag itself for a base-class
        // refresh.
        mNeedRefresh = false;
	}

	@Override
	public final void showLoadDone() {
        setLoadingVisible(false);
        setLoadMoreVisible(false);
        if (!dataSetController.isAllLoaded() && currentIndex == dataSetController.getCount()) {
            pager.setCurrentItem(currentIndex -1);
        }
	}

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        // Any click other than the menu button closes the menu first. After a deletion outside
        // flow mode, only title_button_left gets past the guard, and it has no case in the switch
        // below.
        if (R.id.title_button_right != viewId) {
            hidePopUp();
        }
        if ((photoDeleted && !isFlowMode) && viewId != R.id.title_button_left) {
            return;
        }
        FragmentActivity activity = getActivity();
        switch (v.getId()) {
            case R.id.title_button_right: // 点击工具栏右上角图标
                // Toggles the menu. When it is visible it closes through hidePopUp. Otherwise it
                // grows from scale 0 over 200 ms around the same dp2px(19) pivot, and
                // HideAnimationListener receives the animation events.
                if (popUpLayout.getVisibility() == View.VISIBLE) {
                    hidePopUp();
                } else if (popUpLayout.getVisibility() != View.VISIBLE) {
                    if (hideAnimation == null) {
                        hideAnimation = new ScaleAnimation(0f, 1f, 0f, 1f,
                                popUpLayout.getWidth()
                                        - PreferenceUtils.dp2px(context, 19f),
                                0f);
                        hideAnimation.setDuration(200);
                        hideAnimation.setInterpolator(context,
                                android.R.anim.accelerate_interpolator);
                        hideAnimation .setAnimationListener(new HideAnimationListener(this));
                    }
                    popUpLayout.setAnimation(null);
                    popUpLayout.startAnimation(hideAnimation);
                }
                break;
            case R.id.pd_download_pic: // 下载按钮
                downloadPhoto();
                break;
            case R.id.pd_delete_photo_btn: // 删除按钮
                // The delete dialog is built once and reused, and confirming goes to
                // DeleteConfirmListener.
                if (deleteDialog == null) {
        			deleteDialog = new CustomDialog.Builder(activity)
    								    .setMessage(R.string.pd_delete_photo_confirm)
    								    .setPositiveButton(R.string.confirm, new DeleteConfirmListener(this))
    								    .setNegativeButton(R.string.cancel, null)
    								    .create();
                }
                deleteDialog.showOnce("deletePhoto");
                break;
            case R.id.pd_report_photo:
        		// Without a network only a toast is shown. Otherwise a new report dialog is built
        		// on every click, and confirming goes to ReportConfirmListener.
        		if (NetworkUtil.isNetworkAvailable()) {
	        		new CustomDialog.Builder(getActivity())
					    .setMessage(context.getString(R.string.isreport))
					    .setTitle(context.getString(R.string.tip))
					    .setPositiveButton(context.getString(R.string.confirm),new ReportConfirmListener(this))
					    .setNegativeButton(context.getString(R.string.cancel),null)
					    .create()
					    .showOnce("reportPhoto");
        		} else {
        			ToastUtils.show(this, R.string.netork_no_conn);
        		}
                break;
            case R.id.title_button_extra:
                showExtraMenu();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
		getClass().getName();

		super.onCreate(savedInstanceState);

		// 所有注册控制器
		if (sendCommentController == null) {
			sendCommentController = new SendCommentController(context, this.handler);
			deletePhotoController = new DeletePhotoController(context, this.handler);
			likeController = new LikeController(context, this.handler);
			reportController = new ReportController(context, this.handler);
			replyController = new ReplyController(context, this.handler);
			commentListController = new CommentListController(context, this.handler);
			voteController = new VoteController(context, this.handler);
			replyPrefix = context.getResources().getString(
					R.string.reply_prefix);
			replyPadding = PreferenceUtils.dp2px(context, 10f);
		}
		// Turns off the base class's own initial load and refresh flags. photoDeleted resets on
		// every create.
		mNeedInitialLoad = false; // 设置不需要自己加载,该方法位于基类中
		mNeedRefresh = false;
		photoDeleted = false;

    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getClass().getName();

		// Without a container this returns null before any view work is done.
		if (container == null) {
			// without a container no view hierarchy is created
			return null;
		}
		// The layout is inflated and wired only on the first call. Later calls reuse contentLayout
		// and pager and go straight to the base class's onCreateView.
		if (contentLayout == null) {
			contentLayout = (ViewGroup) inflater.inflate(R.layout.fragment_pager, null, false);
			
			if(pager == null){
				pager = (ViewPager)contentLayout.findViewById(R.id.pager);
				// Keeps one page on each side alive, which bounds the pages findAdapter and
				// showExtraMenu can reach.
				pager.setOffscreenPageLimit(1);
				pager.setOnPageChangeListener(null);
				chatContainer=(DetailContainer)contentLayout.findViewById(R.id.chat_container);

				chatContainer.setInputmethodShownListener(new InputMethodListener(this));

				emotionInput=(EmotionInput)contentLayout.findViewById(R.id.emotion_input);
				emotionInput.setBtnVisibility(EmotionInput.IDX_BTN_SMILE, View.VISIBLE);
				emotionInput.registerClickListener(EmotionInput.IDX_BTN_COMMIT, new EmotionClickListener(this));
				emotionInput.registerOnFocusChangeListener(new FocusChangeListener(this));
				emotionInput.setBtnCommitText(R.string.reply_send);
				commentEditText = emotionInput.getEditText();
				// Only this category shows the comment input, and the pager gets a bottom margin
				// of reply_editor_height so the input does not cover it. Other categories hide the
				// input.
				if(this.category.equals("搞笑")){
					emotionInput.setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
					params.setMargins(0, 0, 0,(int) context.getResources().getDimension(R.dimen.reply_editor_height));
					pager.setLayoutParams(params);
				}else{
					emotionInput.setVisibility(View.GONE);
				}
				commentEditText.setHint(R.string.input_comment);
				EditText editText = commentEditText;
				context.getResources().getInteger(R.integer.comments_max_lenght);

				PreferenceUtils.init();

				popUpLayout = (LinearLayout) contentLayout.findViewById(R.id.pd_pop_up);
                // Every direct child of the menu routes its clicks to onClick, which dispatches by
                // view id.
                int count = popUpLayout.getChildCount();
                for (int i = 0; i < count; i++) {
                    View view = popUpLayout.getChildAt(i);
                    view.setOnClickListener(this);
                }
                deleteSeparator = popUpLayout.findViewById(R.id.pd_delete_separator);
                deleteButton = popUpLayout.findViewById(R.id.pd_delete_photo_btn);
                reportButton = popUpLayout.findViewById(R.id.pd_report_photo);
                reportSeparator = popUpLayout.findViewById(R.id.pd_report_separator);
                int index = currentIndex;

                screenWidth = ScreenUtils.getScreenWidth(context);
                
                GuideHelper.init(context);
                // The flow guide appears once and only in flow mode. It is marked shown before the
                // overlay is added over the content, and TouchGuideListener receives the overlay
                // view.
                if (!GuideHelper.isShown() && isFlowMode) {
                	GuideHelper.init(context);
                	GuideHelper.markShown();
                    final View guide = LayoutInflater.from(context).inflate(R.layout.photo_flow_guide,
                                                                                                           null, false);
                    contentLayout.addView(guide, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                    guide.setOnTouchListener(new TouchGuideListener(this, guide));
                }
                
                kissDelegateSize = context.getResources().getDimensionPixelSize(R.dimen.kiss_delegate_size);
			}
			
			
			
		}
		View view = super.onCreateView(inflater, container, savedInstanceState);
		return view;
	}

    @Override
    public void onPause() {
        super.onPause();
        // refreshIfNeeded moves the pager to initialIndex, so saving currentIndex here returns the
        // user to the same page.
        initialIndex = currentIndex;
    }

    @Override
    public void onStop() {
        super.onStop();
        
        // Closes the menu and keyboard, drops the typed text and reply target, and cancels a
        // pending hideRunnable before unbinding the page.
        hidePopUp();
        hideKeyboard();
        clearCommentInput();
        handler.removeCallbacks(hideRunnable);

        if (currentListView != null) {
            PhotoListAdapter adapter = (PhotoListAdapter) currentListView.getAdapter();
            // With currentListView null, the next instantiateItem for currentIndex sets a fresh
            // current page and reloads its comments.
            currentListView = null;
            adapter.unbind();
        }
        if (dataSetController != null && dataObserver != null) {
            dataSetController.setObserver(dataObserver);
        }

        if (focusView != null) {
            focusView.setText("");
        }
    }
}

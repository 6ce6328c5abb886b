/*
 * Shows a finished picture full-screen in a dialog and, in its social variant, offers ways to
 * share or save it. The constructor shows the bitmap and hides the buttons whose target app cannot
 * be reached. For the social variant it also writes the bitmap to a PNG on a background task, and
 * only when that write succeeds are imageFile and imageUri set. Every share handler returns early
 * while imageUri is null, and each one that hands the image off adds to shareCount, which becomes
 * achievement updates when the dialog leaves the window. Saving to the gallery asks for storage
 * permission through the event bus and runs again when a PermissionGrantedEvent arrives.
 */
package com.jalsario.premium.coloring.book.ui.dialog;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.messenger.MessengerUtils;
import com.facebook.messenger.ShareToMessengerParams;
import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.App;

import app.support.AchievementManager;
import app.support.AppFiles;
import app.support.GameEventLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

import app.ui.events.StringArrayHolder;
import app.ui.events.PermissionGrantedEvent;
import app.ui.events.LoaderRef;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ViewImageDialog extends AppCompatDialog {
    /**
     * PNG copy written by saveShareImage. It stays null until that write succeeds, and
     * onDownloadButton copies or re-encodes from it.
     */
    private File imageFile;
    @BindView(R.id.messengerButton)
    View messengerBtn;
    @BindView(R.id.whatsappButton)
    View whatsappBtn;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.linearLayout2)
    ViewGroup socialBtnsRoot;
    @BindView(R.id.socialScrollView)
    HorizontalScrollView socialScrollView;
    @BindView(R.id.dialogRoot)
    ViewGroup root;
    /**
     * Content URI for imageFile under the app's FileProvider authority, handed to other apps with
     * read access. It is assigned together with imageFile on the main thread, where the click
     * handlers read it.
     */
    private Uri imageUri;
    /**
     * Counts the shares handed off while the dialog is open; for example two shares give two
     * achievement updates on detach.
     */
    private int shareCount;

    /**
     * setContentView has to run before ButterKnife.bind, because binding looks the views up by id
     * in the content just set.
     */
    public ViewImageDialog(Context context, Bitmap bitmap, boolean showSocials) {
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_view_image);
        setCancelable(true);
        ButterKnife.bind(this);

        // Only hides the button; onMessengerClick still has its own store-page fallback.
        if (!MessengerUtils.hasMessengerInstalled(App.getInstance())) {
            messengerBtn.setVisibility(View.GONE);
        }

        // A probe intent that is never started, used only to test whether any activity takes a PNG
        // send aimed at the WhatsApp package.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType("image/png");
        shareIntent.setPackage("com.whatsapp");
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + App.getInstance().getPackageName());
        // resolveActivity returns null when nothing matches, so the button is hidden rather than
        // left to fail on tap.
        if (App.getInstance().getPackageManager().resolveActivity(shareIntent, 0) == null) {
            whatsappBtn.setVisibility(View.GONE);
        }


        image.setImageBitmap(bitmap);
        // Without showSocials no file is written, so imageUri stays null and the share clicks
        // return at once, and downloading stops after the permission check.
        if (showSocials) {
            saveShareImage(bitmap);

            root.setBackgroundResource(2131231007);
            // The row becomes visible before the file exists; taps in that gap return early on the
            // null URI.
            socialBtnsRoot.setVisibility(View.VISIBLE);
        }
        // The event bus throws on a second registration of the same subscriber, hence the check;
        // onDetachedFromWindow undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Writes the bitmap off the main thread and publishes the result back on it, so the fields are
     * only assigned where the handlers read them.
     */
    private void saveShareImage(Bitmap bitmap) {
        new AsyncTask<Void, Void, File>() {

            @Override
            protected File doInBackground(Void... params) {
                File pictureFolder = AppFiles.getFilesDirectory();
                try {
                    pictureFolder.mkdirs();
                    File file = new File(pictureFolder, "image.png");
                    // Every dialog reuses the single name image.png, so an earlier picture is
                    // removed before the new one is written.
                    if (file.exists()) {
                        file.delete();
                    }
                    FileOutputStream out = new FileOutputStream(file);
                    // The quality value of 100 has no effect for PNG, which is lossless.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                    return file;
                } catch (IOException e) {
                    e.printStackTrace();
                    // Returning null leaves imageFile and imageUri null, so sharing and
                    // downloading stay inert for this dialog.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(File file) {
                if (file != null) {
                    imageFile = file;
                    // The authority has to match a FileProvider registered for the app, or
                    // getUriForFile throws.
                    imageUri = FileProvider.getUriForFile(App.getInstance(), "com.jalsario.miastories.fileprovider", file);
                    socialBtnsRoot.setVisibility(View.VISIBLE);
                }
            }
        }.execute();
    }

    @Override
    public void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
        if (shareCount != 0) {
            for (int i = 0; i < shareCount; i++) {
                AchievementManager.updateAchievement400();
            }
        }
    }

    @OnClick
    void onImageClick() {
        dismiss();
    }

    @OnClick
    void onSocialLeftClick() {
        socialScrollView.smoothScrollBy(-100, 0);
    }

    @OnClick
    void onSocialRightClick() {
        socialScrollView.smoothScrollBy(100, 0);
    }

    @OnClick
    void onFacebookButton() {
        if (imageUri == null) {
            return;
        }
        GameEventLogger.logEventWithItem(GameEventLogger.AnalyticsEvent.OnShareClick, "Facebook");
        SharePhoto photo = new SharePhoto.Builder().setImageUrl(imageUri).setCaption("https://play.google.com/store/apps/details?id=" + App.getInstance().getPackageName()).build();
        SharePhotoContent photoContent = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .build();
        EventBus.getDefault().post(new LoaderRef(photoContent));
        shareCount++;
    }

    @OnClick
    void onMessengerClick() {
        Uri uri = imageUri;
        if (uri == null) {
            return;
        }
        ShareToMessengerParams.newBuilder(uri, "image/png")
                .setMetaData("https://play.google.com/store/apps/details?id=" + App.getInstance().getPackageName()).build();

        // When the Messenger package resolves, the image goes through a chooser limited to it;
        // otherwise the store page for that package is opened. A missing handler is swallowed, and
        // only the chooser path counts a share.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType("image/png");
        shareIntent.setPackage("com.facebook.orca");
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + App.getInstance().getPackageName());
        ResolveInfo resolveInfo = App.getInstance().getPackageManager().resolveActivity(shareIntent, 0);

        try {
            if (resolveInfo != null) {
                getContext().startActivity(Intent.createChooser(shareIntent, null));
                shareCount++;
            } else {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.orca")));
            }
        } catch (ActivityNotFoundException ignored) {
        }

        // Logged on every click that has a URI, whether or not anything opened.
        GameEventLogger.logEventWithItem(GameEventLogger.AnalyticsEvent.OnShareClick, "Messenger");
    }

    @OnClick
    void onShareButton() {
        if (imageUri == null) {
            return;
        }
        // Share general
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType("image/png");
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + App.getInstance().getPackageName());
        getContext().startActivity(Intent.createChooser(shareIntent, null));
        shareCount++;

        GameEventLogger.logEventWithItem(GameEventLogger.AnalyticsEvent.OnShareClick, "Share");
    }

    @OnClick
    void onWhatsAppClick() {
        if (imageUri == null) {
            return;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType("image/png");
        shareIntent.setPackage("com.whatsapp");
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + App.getInstance().getPackageName());
        try {
            App.getInstance().startActivity(shareIntent);
            shareCount++;
        } catch (ActivityNotFoundException ignored) {
            try {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.whatsapp")));
            } catch (android.content.ActivityNotFoundException ignored2) {
                try {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")));
                } catch (android.content.ActivityNotFoundException ignored3) {
                }
            }
        }
        GameEventLogger.logEventWithItem(GameEventLogger.AnalyticsEvent.OnShareClick, "WhatsApp");
    }

    @OnClick
    void onInstagramButton() {
        if (imageUri == null) {
            return;
        }

        Intent instagramIntent = new Intent(Intent.ACTION_SEND);
        instagramIntent.setType("image/*");
        instagramIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        instagramIntent.setPackage("com.instagram.android");
        instagramIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Intent instagramIntent2 = new Intent("com.instagram.share.ADD_TO_STORY");
        instagramIntent2.setDataAndType(imageUri, "image/png");
        instagramIntent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        instagramIntent2.setPackage("com.instagram.android");
        instagramIntent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        instagramIntent2.putExtra("content_url", "https://play.google.com/store/apps/details?id=" + App.getInstance().getPackageName());

        // Grants read access on the URI to the package directly, so it can open the image
        // whichever of the two intents is picked.
        App.getInstance().grantUriPermission("com.instagram.android", imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Intent intent = Intent.createChooser(instagramIntent, App.getInstance().getString(R.string.com_facebook_share_button_text));
        intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{instagramIntent2});

        try {
            // A package that is not installed surfaces as NameNotFoundException, handled below
            // with the same market: then web store fallback as the else branch.
            if (App.getInstance().getPackageManager().getApplicationInfo("com.instagram.android", 0) != null) {
                getContext().startActivity(intent);
                shareCount++;
            } else {
                try {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.instagram.android")));
                } catch (android.content.ActivityNotFoundException ignored2) {
                    try {
                        getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.instagram.android")));
                    } catch (android.content.ActivityNotFoundException ignored3) {
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            try {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.instagram.android")));
            } catch (android.content.ActivityNotFoundException ignored2) {
                try {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.instagram.android")));
                } catch (android.content.ActivityNotFoundException ignored3) {
                }
            }
        }
        GameEventLogger.logEventWithItem(GameEventLogger.AnalyticsEvent.OnShareClick, "Instagram");
    }

    @OnClick
    void onDownloadButton() {
        int sdk = Build.VERSION.SDK_INT;
        if (App.getInstance().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            EventBus.getDefault().post(new StringArrayHolder(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}));
            //noinspection UnnecessaryReturnStatement
            return;
        } else if (imageFile == null) {
            //noinspection UnnecessaryReturnStatement
            return;
        } else {
            try {
                // From Android 10 a MediaStore row is inserted under Pictures/images and the saved
                // PNG is decoded and re-encoded into it. Older versions copy the bytes into the
                // public Pictures/images folder.
                if (sdk >= Build.VERSION_CODES.Q) {
                    ContentResolver resolver = App.getInstance().getContentResolver();
                    ContentValues values = new ContentValues();
                    // generateImageFileName supplies the name in both branches, so each save adds
                    // a new entry and does not overwrite an earlier one.
                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, AppFiles.generateImageFileName());
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "images");
                    Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    OutputStream outputStream = resolver.openOutputStream(uri);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    Bitmap bmp = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();
                } else {
                    File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    File dir = new File(path, "images");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    if (imageFile == null) {
                        return;
                    }

                    File fileDest = new File(dir, AppFiles.generateImageFileName());
                    try {
                        fileDest.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try (FileChannel out = new FileOutputStream(fileDest).getChannel();
                         FileChannel in = new FileInputStream(imageFile).getChannel()) {
                        // Copies the file channel to channel, from position 0 for in.size() bytes,
                        // without decoding a bitmap.
                        in.transferTo(0, in.size(), out);
                    } catch (IOException e) {
                        e.printStackTrace();
                        throw e;
                    }

                    // Ask the media scanner to index the copy
                    getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(fileDest)));
                }
            } catch (IOException ignored) {
                return;
            }

            // The toast and analytics follow only an attempt whose write succeeded, because an
            // IOException above ends the method early.
            Toast.makeText(App.getInstance(), R.string.download_completed_message, Toast.LENGTH_SHORT).show();

            GameEventLogger.logEventWithItem(GameEventLogger.AnalyticsEvent.OnShareClick, "Download");
        }
    }

    /**
     * Reruns the whole download, which checks the permission again itself rather than relying on
     * the event's content.
     */
    @Subscribe
    public void onPermissionGrantedEvent(PermissionGrantedEvent event) {
        onDownloadButton();
    }
}

/*
 * Confirms and deletes one file from any context, using a bare activity that only hosts a dialog.
 * launch passes the path as an extra, and onCreate reads it and shows a confirmation. Confirming
 * deletes on the disk I/O executor, posts a FileChangedEvent on the default EventBus and finishes;
 * cancelling just finishes.
 */
package com.galvonor.screenrecorder.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.galvonor.screenrecorder.R;

import unnamed.AppComponent;
import unnamed.BaseActivity;
import org.greenrobot.eventbus.EventBus;
import unnamed.FileChangedEvent;
import unnamed.FileManager;

public class GlobalDeleteActivity extends BaseActivity {
  public static final String EXTRA_DELETE_PATH = "delete_path";

  private FileManager fileDeleter;
  private String deletePath;

  public static void launch(Context context, String path) {
    Intent intent = new Intent(context, GlobalDeleteActivity.class);
    intent.putExtra(EXTRA_DELETE_PATH, path);
    // NEW_TASK lets non-activity contexts start it; no history and exclusion from recents keep it
    // out of the back stack and task list once it finishes.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
    context.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_global_delete);
    deletePath = getIntent().getStringExtra(EXTRA_DELETE_PATH);
    fileDeleter = FileManager.getInstance();
    // Not cancelable, so back or an outside touch can't close it; the two buttons are the only
    // ways to close the dialog and, with it, the activity.
    new AlertDialog.Builder(this).setTitle(getString(R.string.confirm_delete_file))
        .setMessage(getString(R.string.delete_file_not_reset))
        .setNegativeButton(getString(R.string.dialog_text_cancel), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            finish();
          }
        })
        .setPositiveButton(getString(R.string.text_delete), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            AppComponent appComponent = (AppComponent) getApplication();
            appComponent.getAppExecutors()
                .diskIO()
                .execute(new Runnable() {
                  @Override
                  public void run() {
                    // Deletion runs off the UI thread, and the event is posted only after
                    // deleteFile returns.
                    fileDeleter.deleteFile(GlobalDeleteActivity.this, deletePath);
                    EventBus.getDefault()
                        .post(new FileChangedEvent(1, 0));
                    finish();
                  }
                });

          }
        })
        .setCancelable(false)
        .show();
  }

}

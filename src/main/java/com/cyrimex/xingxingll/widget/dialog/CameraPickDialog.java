/*
 * A dialog pinned to the bottom, 90% of the screen wide, offering take picture, choose from
 * gallery and cancel. The two picture choices call AddPictureListener and then dismiss, while
 * cancel only dismisses. The listener is read at click time, so it may be set before or after
 * showing.
 */
package com.cyrimex.xingxingll.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.util.display.DisplayUtil;

public class CameraPickDialog extends Dialog {

    private Context context;

    public CameraPickDialog(Context context) {
        super(context, R.style.AppDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_camera);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Example: a 1080 px wide screen gives a 972 px wide dialog.
        layoutParams.width = (int) (0.9 * DisplayUtil.getScreenWidth(context));
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        getWindow().setGravity(Gravity.BOTTOM);

        findViewById(R.id.tv_picture_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.tv_take_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap only closes the dialog.
                if (addPictureListener != null) addPictureListener.onTakePicture();
                dismiss();
            }
        });

        findViewById(R.id.tv_choose_picture_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addPictureListener != null) addPictureListener.onChooseFromGallery();
                dismiss();
            }
        });
    }

    private AddPictureListener addPictureListener;

    public void setOnAddPictureListener(AddPictureListener listener) {
        this.addPictureListener = listener;
    }

    public interface AddPictureListener {
        void onTakePicture();

        void onChooseFromGallery();
    }
}

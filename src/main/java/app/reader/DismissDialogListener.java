/*
 * Click listener that dismisses the dialog it was built with. Every branch of the variant switch
 * runs the same null check and dismiss, so the variant value does not change behaviour.
 */
package app.reader;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * 对话框关闭按钮监听器。
 */
public final class DismissDialogListener implements View.OnClickListener {
   public final int variant;
   public final Dialog dialog;

   public DismissDialogListener(Dialog dialog, int variant) {
      this.variant = variant;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      int variant = this.variant;
      Dialog dialog = this.dialog;
      switch(variant) {
      case 0:
         // The check throws before dismiss if dialog is null.
         Intrinsics.checkNotNullParameter(dialog, "$dialog");
         dialog.dismiss();
         return;
      case 1:
         Intrinsics.checkNotNullParameter(dialog, "$dialog");
         dialog.dismiss();
         return;
      case 2:
         Intrinsics.checkNotNullParameter(dialog, "$dialog");
         dialog.dismiss();
         return;
      default:
         Intrinsics.checkNotNullParameter(dialog, "$dialog");
         dialog.dismiss();
         return;
      }
   }
}

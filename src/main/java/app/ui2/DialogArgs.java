/*
 * Immutable pair of an AppCompatActivity and a LambdaDispatcher, both set once by the constructor.
 */
package app.ui2;

import app.editor.LambdaDispatcher;

import androidx.appcompat.app.AppCompatActivity;

public final class DialogArgs {
   public final AppCompatActivity activity;
   public final LambdaDispatcher helper;

   public DialogArgs(AppCompatActivity activity, LambdaDispatcher helper) {
      this.activity = activity;
      this.helper = helper;
   }
}

/*
 * Injector type for SyncStatusDialogFragment, with a builder interface whose create(fragment)
 * returns an injector for that fragment.
 */
package com.dalrelix.mycards.injection;

import com.dalrelix.mycards.dialogs.SyncStatusDialogFragment;

import dagger.android.AndroidInjector;

public interface SyncStatusDialogFragmentInjector extends AndroidInjector<SyncStatusDialogFragment> {

  interface SyncStatusDialogFragmentInjectorBuilder extends AndroidInjector.Factory<SyncStatusDialogFragment> {
  }
}

/*
 * Performs one-time field injection for six activity types once the activity's context becomes
 * available, choosing the branch by an integer id fixed at construction. Each branch casts the
 * activity to its generated base class, returns if its injected flag is already set, and sets the
 * flag. Branches 0 to 3 then reach the singleton component through the activity's generated
 * component and copy provider results into the activity's public fields. Ids 0 to 4 name specific
 * activities and any other value falls to the player branch, so the id must match the activity's
 * actual class or the first cast in the branch throws ClassCastException.
 */
package app.ui.main;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;

import app.cache.ComicCache;
import app.cache.MmkvCache;
import ads.AccountRepository;
import ads.AdRepository;
import ads.ComicRepository;
import app.elrovan.detail.DramaDetailEntryPoint;
import app.player.PlayerEntryPoint;
import app.download.AppPreferences;
import app.reader.ReadEndEntryPoint;
import app.reader.ReaderEntryPoint;
import app.signing.SignInterceptor;

import com.elrovan.ActivityComponentImpl;
import com.elrovan.SingletonComponentImpl;
import com.elrovan.data.api.ApiService;
import com.elrovan.ui.Hilt_MainActivity;
import com.elrovan.ui.Hilt_SplashActivity;
import com.elrovan.ui.MainActivity;
import com.elrovan.ui.SplashActivity;
import com.elrovan.ui.reader.ComicReadEndActivity;
import com.elrovan.ui.reader.ComicReaderActivity;
import com.elrovan.ui.reader.Hilt_ComicReadEndActivity;
import com.elrovan.ui.reader.Hilt_ComicReaderActivity;
import com.elrovan.ui.screens.detail.DramaDetailActivity;
import com.elrovan.ui.screens.detail.Hilt_DramaDetailActivity;
import com.elrovan.ui.screens.player.Hilt_PlayerActivity;
import com.elrovan.ui.screens.player.PlayerActivity;

import dagger.hilt.internal.UnsafeCasts;

import okhttp3.Cache;

public final class ActivityInjector implements OnContextAvailableListener {

  public final ComponentActivity activity;
  /**
   * Selects the branch in onContextAvailable: 0 main, 1 splash, 2 read-end, 3 reader, 4 drama
   * detail, and any other value player.
   */
  public final int componentId;

  public ActivityInjector(ComponentActivity activity, int componentId) {
    this.componentId = componentId;
    this.activity = activity;
  }

  @Override
  public void onContextAvailable(Context context) {
    switch (componentId) {
      case 0:
        {
          Hilt_MainActivity hilt = (Hilt_MainActivity) activity;
          // The flag makes a repeated callback return here without resolving any provider a second
          // time.
          if (hilt.injected) {
            return;
          }
          hilt.injected = true;
          // The generated component is cast straight to the entry-point interface, so a component
          // that does not implement it throws at this line.
          MainActivityEntryPoint entryPoint =
              ((MainActivityEntryPoint) hilt.generatedComponent());
          MainActivity activity = (MainActivity) UnsafeCasts.unsafeCast(hilt);
          // The same object is cast again to ActivityComponentImpl to reach its
          // singletonComponent; this works only because the generated component is both types at
          // once.
          SingletonComponentImpl singleton = ((ActivityComponentImpl) entryPoint).singletonComponent;
          activity.prefsHolder = (AppPreferences) singleton.appPreferencesProvider.get();
          activity.userSession = (AccountRepository) singleton.accountRepositoryProvider.get();
          activity.apiService = (ApiService) singleton.apiServiceProvider.get();
          activity.signInterceptor = (SignInterceptor) singleton.signInterceptorProvider.get();
          activity.comicCache = (ComicCache) singleton.comicCacheProvider.get();
          activity.mmkvCache = (MmkvCache) singleton.mmkvCacheProvider.get();
          activity.httpCache = (Cache) singleton.httpCacheProvider.get();
          return;
        }
      case 1:
        {
          Hilt_SplashActivity hilt = (Hilt_SplashActivity) activity;
          if (hilt.injected) {
            return;
          }
          hilt.injected = true;
          SplashEntryPoint entryPoint =
              ((SplashEntryPoint) hilt.generatedComponent());
          SplashActivity activity = (SplashActivity) UnsafeCasts.unsafeCast(hilt);
          SingletonComponentImpl singleton = ((ActivityComponentImpl) entryPoint).singletonComponent;
          // The provider is still resolved, but the activity keeps no reference to it.
          AdRepository adRepository = (AdRepository) singleton.adRepositoryProvider.get();
          // prefsStore receives the ComicRepository binding, not a preferences object.
          activity.prefsStore = (ComicRepository) singleton.comicRepositoryProvider.get();
          activity.apiService = (ApiService) singleton.apiServiceProvider.get();
          return;
        }
      case 2:
        {
          Hilt_ComicReadEndActivity hilt = (Hilt_ComicReadEndActivity) activity;
          if (hilt.injected) {
            return;
          }
          hilt.injected = true;
          ReadEndEntryPoint entryPoint =
              ((ReadEndEntryPoint) hilt.generatedComponent());
          ComicReadEndActivity activity = (ComicReadEndActivity) UnsafeCasts.unsafeCast(hilt);
          SingletonComponentImpl singleton = ((ActivityComponentImpl) entryPoint).singletonComponent;
          activity.apiService = (ApiService) singleton.apiServiceProvider.get();
          // staticRepository comes from the same ComicRepository provider that the splash branch
          // uses for prefsStore.
          activity.staticRepository = (ComicRepository) singleton.comicRepositoryProvider.get();
          return;
        }
      case 3:
        {
          Hilt_ComicReaderActivity hilt = (Hilt_ComicReaderActivity) activity;
          if (hilt.injected) {
            return;
          }
          hilt.injected = true;
          ReaderEntryPoint entryPoint =
              ((ReaderEntryPoint) hilt.generatedComponent());
          ComicReaderActivity activity = (ComicReaderActivity) UnsafeCasts.unsafeCast(hilt);
          SingletonComponentImpl singleton = ((ActivityComponentImpl) entryPoint).singletonComponent;
          activity.adRepository = (AdRepository) singleton.adRepositoryProvider.get();
          activity.preferenceManager = (AppPreferences) singleton.appPreferencesProvider.get();
          return;
        }
      case 4:
        {
          Hilt_DramaDetailActivity hilt = (Hilt_DramaDetailActivity) activity;
          if (hilt.injected) {
            return;
          }
          hilt.injected = true;
          DramaDetailEntryPoint entryPoint =
              ((DramaDetailEntryPoint) hilt.generatedComponent());
          // Only the injected flag changes in this branch; the entry point and activity are
          // resolved but no field is assigned.
          DramaDetailActivity activity = (DramaDetailActivity) UnsafeCasts.unsafeCast(hilt);
          return;
        }
      default:
        {
          Hilt_PlayerActivity hilt = (Hilt_PlayerActivity) activity;
          if (hilt.injected) {
            return;
          }
          hilt.injected = true;
          PlayerEntryPoint entryPoint =
              ((PlayerEntryPoint) hilt.generatedComponent());
          PlayerActivity activity = (PlayerActivity) UnsafeCasts.unsafeCast(hilt);
          return;
        }
    }
  }
}

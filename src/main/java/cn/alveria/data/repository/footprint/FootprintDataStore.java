/*
 * Thin wrapper over FootprintRemoteDataSource. The save methods pass a token and a user id
 * straight to the source, and loadPage returns the source's footprint page moved onto the Android
 * main thread.
 */
package cn.alveria.data.repository.footprint;

import cn.alveria.data.entity.user.UserFootprintsModel;
import cn.alveria.data.repository.footprint2.FootprintRemoteDataSource;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import java.util.List;

public class FootprintDataStore {


  private FootprintRemoteDataSource source;

  public FootprintDataStore(FootprintRemoteDataSource source) {
    this.source = source;
  }

  public void saveString(String token) {
    source.setToken(token);
  }

  /**
   * The argument is stored as the source's user id.
   */
  public void saveLong(long isNowOrCurrent) {
    source.setUserId(isNowOrCurrent);
  }

  /**
   * Results are delivered on the main thread.
   */
  public Observable<List<UserFootprintsModel>> loadPage(int pageNo) {
    return source.loadFootprints(pageNo).observeOn(AndroidSchedulers.mainThread());
  }

}

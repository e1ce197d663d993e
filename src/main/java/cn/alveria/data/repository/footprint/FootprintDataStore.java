package cn.alveria.data.repository.footprint;

import cn.alveria.data.entity.user.UserFootprintsModel;
import cn.alveria.data.repository.footprint2.FootprintRemoteDataSource;

import j.e_2;

import java.util.List;

public class FootprintDataStore {


  private FootprintRemoteDataSource source;

  public FootprintDataStore(FootprintRemoteDataSource source) {
    this.source = source;
  }

  public void saveString(String token) {
    source.setToken(token);
  }

  public void saveLong(long isNowOrCurrent) {
    source.setUserId(isNowOrCurrent);
  }

  /**
   * Results are delivered on the scheduler given by j.a.b.a_2.a().
   */
  public e_2<List<UserFootprintsModel>> loadPage(int pageNo) {
    return source.loadFootprints(pageNo).a(j.a.b.a_2.a());
  }

}

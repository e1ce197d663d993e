package cn.alveria.data.repository.footprint.remote;

import cn.alveria.data.base.Callback;
import cn.alveria.data.base.api.web.AccountApi;
import cn.alveria.data.entity.user.UserFootprintsModel;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;

import java.util.List;

/**
 * The server side of FootprintRepository: the newest footprints since a time, a page of older
 * footprints before the anchor time set with setAnchorTime, and the removal of one footprint.
 */
public class FootprintRemoteStore {

  private final AccountApi api;
  private long anchorTime;

  public FootprintRemoteStore(AccountApi api) {
    this.api = api;
  }

  public void setAnchorTime(Long anchorTime) {
    this.anchorTime = anchorTime == null ? 0 : anchorTime;
  }

  /** Footprints newer than the given time (the last sync). */
  public Observable<List<UserFootprintsModel>> getFootprints(final Long since) {
    return Observable.create(new Action1<Emitter<List<UserFootprintsModel>>>() {
      @Override
      public void call(Emitter<List<UserFootprintsModel>> emitter) {
        api.getUserFootprints(since == null ? 0 : since, new ListCallback(emitter));
      }
    }, Emitter.BackpressureMode.BUFFER);
  }

  /** The page of footprints older than the anchor time; the anchor does the paging. */
  public Observable<List<UserFootprintsModel>> refreshFootprints(int pageNo) {
    final long before = anchorTime;
    return Observable.create(new Action1<Emitter<List<UserFootprintsModel>>>() {
      @Override
      public void call(Emitter<List<UserFootprintsModel>> emitter) {
        api.getUserFootprintsPage(before, new ListCallback(emitter));
      }
    }, Emitter.BackpressureMode.BUFFER);
  }

  /** Deletes the footprint on the server (its deleteTrack call) and emits its id. */
  public Observable<String> removeFootprint(final String uniqueId) {
    return Observable.create(new Action1<Emitter<String>>() {
      @Override
      public void call(final Emitter<String> emitter) {
        api.deleteTrack(uniqueId, new Callback<Object>() {
          @Override
          public void onSuccess(Object model) {
            emitter.onNext(uniqueId);
            emitter.onCompleted();
          }

          @Override
          public void onError(Throwable t) {
            emitter.onError(t);
          }
        });
      }
    }, Emitter.BackpressureMode.BUFFER);
  }

  private static class ListCallback implements Callback<List<UserFootprintsModel>> {
    private final Emitter<List<UserFootprintsModel>> emitter;

    ListCallback(Emitter<List<UserFootprintsModel>> emitter) {
      this.emitter = emitter;
    }

    @Override
    public void onSuccess(List<UserFootprintsModel> model) {
      emitter.onNext(model);
      emitter.onCompleted();
    }

    @Override
    public void onError(Throwable t) {
      emitter.onError(t);
    }
  }
}

/*
 * Serves footprint pages from a per-account local store backed by a remote source, and the
 * constructor opens the local store for each account the account repository emits. An ordinary
 * page load reads the local cache and, only when that page is empty, fetches the page remotely,
 * saves it and records when the remote history has ended. After enableSync, the next page-1 load
 * first pulls newer entries, saves them and then serves page 1 locally. loadPage and
 * removeFootprint subscribe on the io scheduler and deliver on the main thread.
 */
package cn.alveria.data.repository.footprint;

import cn.alveria.domain.account.Account;
import cn.alveria.domain.account.AccountRepository;
import cn.alveria.data.entity.user.UserFootprintsModel;
import cn.alveria.data.repository.footprint.local.FootprintLocalStore;
import cn.alveria.data.repository.footprint.remote.FootprintRemoteStore;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.List;

/**
 * Responsibilities:
 * 1. Save last updated time
 */
public class FootprintRepository {

  private FootprintLocalStore localStore;
  /**
   * Set by enableSync and cleared only when a sync completes, so a failed sync is tried again on
   * the next page-1 load.
   */
  private boolean syncRequested = false;
  private boolean skipLocal = false;
  private FootprintRemoteStore remoteSource;

  public FootprintRepository(final AccountRepository accountRepo, FootprintLocalStore local,
      FootprintRemoteStore remote) {
    this.localStore = local;
    this.remoteSource = remote;

    // Open the local store for the current account
    accountRepo.observeAccount().subscribe(new Observer<Account>() {
      @Override
      public void onNext(Account account) {
        openForAccount(account);
      }

      @Override
      public void onSubscribe(Disposable disposable) {

      }

      @Override
      public void onError(Throwable e) {

      }

      @Override
      public void onComplete() {

      }

      public void openForAccount(Account account) {
        localStore.open(account.getUserId());
      }
    });
  }

  ////////////////
  // Public API //
  ////////////////

  public FootprintRepository enableSync() {
    syncRequested = true;
    return this;
  }

  public void reset() {
    skipLocal = true;
    localStore.clearAll();
  }

  public Observable<List<UserFootprintsModel>> loadPage(final int pageNo) {
    // Checked before any stream is built, so an invalid page throws on the caller's thread. The
    // local store's paging also needs pageNo of at least 1.
    if (pageNo < 1) {
      throw new IllegalArgumentException("pageNo >= 1");
    }
    skipLocal = false;
    // If we specified sync, and it's the first page.
    if (syncRequested && pageNo == 1) {
      // The filter drops the synced list, so this branch emits nothing of its own. switchIfEmpty
      // then reads page 1 from the cache that savePage reloaded.
      return syncLatest().filter(new Func1<List<UserFootprintsModel>, Boolean>() {
        @Override
        public Boolean call(List<UserFootprintsModel> track) {
          // The synced items themselves are not passed on.
          return false;
        }
      }).switchIfEmpty(localStore.loadPage(pageNo))
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread());
    } else {
      // Local data is served first; the remote fetch takes its place only when the local page was
      // empty.
      return localStore.loadPage(pageNo)
          .switchIfEmpty(fetchAndCache(pageNo))
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread());
    }
  }

  public Observable<String> removeFootprint(final String uniqueId) {
    // The local copy is deleted only after the remote removal emits, using the id that the remote
    // side returns.
    return remoteSource.removeFootprint(uniqueId)
        .flatMap(new Func1<String, Observable<String>>() {
          @Override
          public Observable<String> call(String sid) {
            return localStore.deleteFootprint(sid);
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }

  //////////////////////////
  // Convenient Functions //
  //////////////////////////

  private Observable<List<UserFootprintsModel>> fetchAndCache(final int pageNo) {
    // This runs while loadPage builds its chain, not at subscription, so the database check
    // happens on the caller's thread. Once the history is final, an empty local page ends the load
    // with no items.
    if (localStore.isHistoryFinal())
      return Observable.empty();
    // The anchor is the oldest cached track time, because the cache is newest first, or the
    // current time when nothing is cached. For example, cached times 300, 200 and 100 give an
    // anchor of 100.
    return localStore.latestTrackTime()
        .concatMap(new Func1<Long, Observable<List<UserFootprintsModel>>>() {
          @Override
          public Observable<List<UserFootprintsModel>> call(Long latestTrackTime) {
            remoteSource.setAnchorTime(latestTrackTime);
            return remoteSource.refreshFootprints(pageNo);
          }
        })
        .doOnNext(new Action1<List<UserFootprintsModel>>() {
          @Override
          public void call(List<UserFootprintsModel> footprints) {
            onPageFetched(footprints);
          }

          public void onPageFetched(List<UserFootprintsModel> track) {
            // Remember when the end of the remote history has been reached.
            if (isEndOfHistory(track)) {
              localStore.saveFinalFlag(true);
            }
          }
        })
        .delay(new Func1<List<UserFootprintsModel>, Observable<Long>>() {
          @Override
          public Observable<Long> call(List<UserFootprintsModel> userFootprints) {
            // Holds each fetched page until savePage has written it and reloaded the cache, so
            // later local reads see it.
            return localStore.savePage(userFootprints);
          }
        })
        .filter(new Func1<List<UserFootprintsModel>, Boolean>() {
          @Override
          public Boolean call(List<UserFootprintsModel> userFootprints) {
            // Drops an empty remote page so that loadPage completes with no items instead of an
            // empty list.
            return !userFootprints.isEmpty();
          }
        });
  }

  /**
   * An empty page, or a page whose final entry has track type 3, counts as the end. For example,
   * types 1, 1, 3 end the history, while 3, 1 do not.
   */
  private boolean isEndOfHistory(List<UserFootprintsModel> track) {
    if (track.isEmpty())
      return true;
    int lastResultIndex = (track.size() - 1);
    int lastResultTypeCode = track.get(lastResultIndex).getTrackType();
    return lastResultTypeCode == 3;
  }

  private Observable<List<UserFootprintsModel>> syncLatest() {
    final long currentTimeMillis = System.currentTimeMillis();
    // Read while the chain is built, so the filter below compares against the oldest cached track
    // time from before this sync, or 0 when the cache is empty.
    final long lastTrack = localStore.lastTrackTime();
    return localStore.lastUpdateTime().
        flatMap(new Func1<Long, Observable<UserFootprintsModel>>() {
          @Override
          public Observable<UserFootprintsModel> call(Long lut) {
            return remoteSource.getFootprints(lut).
                flatMap(new Func1<List<UserFootprintsModel>, Observable<UserFootprintsModel>>() {
                  @Override
                  public Observable<UserFootprintsModel> call(
                      List<UserFootprintsModel> userFootprints) {

                    return Observable.from(userFootprints);
                  }
                });
          }
        }).
        // keep only entries not older than the last local track time
            filter(new Func1<UserFootprintsModel, Boolean>() {
              @Override
              public Boolean call(UserFootprintsModel track) {
                return (track.getTrackTime() >= lastTrack);
              }
            }).toList().
        // the next sync starts 2 seconds before this one
            doOnCompleted(new Action0() {
              @Override
              public void call() {
                // Runs only on successful completion, so an error leaves syncRequested set and the
                // stored time unchanged. The time is taken from when the sync was built; for
                // example, 10000 ms stores 8000.
                long newTimestamp = (currentTimeMillis - 2000);
                localStore.saveLastUpdateTime(newTimestamp);

                syncRequested = false;
              }
            }).
        delay(new Func1<List<UserFootprintsModel>, Observable<Long>>() {
          @Override
          public Observable<Long> call(List<UserFootprintsModel> userFootprints) {
            return localStore.savePage(userFootprints);
          }
        }).subscribeOn(Schedulers.io());
  }


}

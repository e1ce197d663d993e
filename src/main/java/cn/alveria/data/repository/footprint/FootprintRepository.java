package cn.alveria.data.repository.footprint;

import cn.alveria.domain.account.Account;
import cn.alveria.domain.account.AccountRepository;
import cn.alveria.data.entity.user.UserFootprintsModel;
import cn.alveria.data.repository.footprint.local.FootprintLocalStore;
import cn.alveria.data.repository.footprint.remote.FootprintRemoteRepository;

import d.a.j_2;

import j.c.b_2;
import j.c.d_2;

import j.e_2;

import java.util.List;

/**
 * Responsibilities:
 * 1. Save last updated time
 */
public class FootprintRepository {

  private FootprintLocalStore localStore;
  /**
   * Set by enableSync and cleared only after a sync completes, so only the next first-page load
   * syncs.
   */
  private boolean syncRequested = false;
  /**
   * Written by reset and loadPage but not read in this class.
   */
  private boolean skipLocal = false;
  private FootprintRemoteRepository remoteSource;

  public FootprintRepository(final AccountRepository accountRepo, FootprintLocalStore local,
      FootprintRemoteRepository remote) {
    this.localStore = local;
    this.remoteSource = remote;

    // Open the local store for the current account
    accountRepo.observeAccount().b(new j_2<Account>() {
      @Override
      public void a_(Account account) {
        openForAccount(account);
      }

      @Override
      public void a(d.a.b.b_2 disposable) {

      }

      @Override
      public void a(Throwable e) {

      }

      @Override
      public void D_() {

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

  public e_2<List<UserFootprintsModel>> loadPage(final int pageNo) {
    // Pages are 1-based; page 1 is the newest 20 entries.
    if (pageNo < 1) {
      throw new IllegalArgumentException("pageNo >= 1");
    }
    skipLocal = false;
    // If we specified sync, and it's the first page.
    if (syncRequested && pageNo == 1) {
      return syncLatest().c(new d_2<List<UserFootprintsModel>, Boolean>() {
        @Override
        public Boolean a(List<UserFootprintsModel> track) {
          // The synced items themselves are not passed on.
          return false;
        }
      }).d(localStore.loadPage(pageNo))
          .b(j.g.a_2.c())
          .a(j.a.b.a_2.a());
    } else {
      // Local data is served first; the remote fetch follows it in the concatenation only when the
      // local page was empty or finished.
      return localStore.loadPage(pageNo)
          .d(fetchAndCache(pageNo))
          .b(j.g.a_2.c())
          .a(j.a.b.a_2.a());
    }
  }

  public e_2<String> removeFootprint(final String uniqueId) {
    return remoteSource.removeFootprint(uniqueId)
        .d(new d_2<String, e_2<String>>() {
          @Override
          public e_2<String> a(String sid) {
            return localStore.deleteFootprint(sid);
          }
        })
        .b(j.g.a_2.c())
        .a(j.a.b.a_2.a());
  }

  //////////////////////////
  // Convenient Functions //
  //////////////////////////

  private e_2<List<UserFootprintsModel>> fetchAndCache(final int pageNo) {
    // Once the end of remote history is recorded, no further remote paging is attempted.
    if (localStore.isHistoryFinal())
      return e_2.d();
    return localStore.latestTrackTime()
        .f(new d_2<Long, e_2<List<UserFootprintsModel>>>() {
          @Override
          public e_2<List<UserFootprintsModel>> a(Long latestTrackTime) {
            // The oldest local track time is handed to the remote source as its paging anchor.
            remoteSource.setUserId(latestTrackTime);
            return remoteSource.refreshFootprints(pageNo);
          }
        })
        .a(new b_2<List<UserFootprintsModel>>() {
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
        .b(new d_2<List<UserFootprintsModel>, e_2<Long>>() {
          @Override
          public e_2<Long> a(List<UserFootprintsModel> userFootprints) {
            return localStore.savePage(userFootprints);
          }
        })
        .c(new d_2<List<UserFootprintsModel>, Boolean>() {
          @Override
          public Boolean a(List<UserFootprintsModel> userFootprints) {
            return !userFootprints.isEmpty();
          }
        });
  }

  private boolean isEndOfHistory(List<UserFootprintsModel> track) {
    if (track.isEmpty())
      return true;
    int lastResultIndex = (track.size() - 1);
    int lastResultTypeCode = track.get(lastResultIndex).getTrackType();
    return lastResultTypeCode == 3;
  }

  private e_2<List<UserFootprintsModel>> syncLatest() {
    // Captured at subscription build time, before the request, so entries created during the
    // request are covered next time.
    final long currentTimeMillis = System.currentTimeMillis();
    final long lastTrack = localStore.lastTrackTime();
    return localStore.lastUpdateTime().
        d(new d_2<Long, e_2<UserFootprintsModel>>() {
          @Override
          public e_2<UserFootprintsModel> a(Long lut) {
            return remoteSource.getFootprints(lut).
                d(new d_2<List<UserFootprintsModel>, e_2<UserFootprintsModel>>() {
                  @Override
                  public e_2<UserFootprintsModel> a(
                      List<UserFootprintsModel> userFootprints) {

                    return e_2.a(userFootprints);
                  }
                });
          }
        }).
        // keep only entries not older than the last local track time
            c(new d_2<UserFootprintsModel, Boolean>() {
              @Override
              public Boolean a(UserFootprintsModel track) {
                // Entries older than the newest local entry are discarded; equal times are kept so
                // ties are not lost.
                return (track.getTrackTime() >= lastTrack);
              }
            }).i().
        // the next sync starts 2 seconds before this one
            a(new j.c.a_2() {
              @Override
              public void a() {
                // Example: a sync at 1000000 ms stores 998000 ms, overlapping the next request by
                // two seconds; duplicates are merged by unique_id when saved.
                long newTimestamp = (currentTimeMillis - 2000);
                localStore.saveLastUpdateTime(newTimestamp);

                syncRequested = false;
              }
            }).
        b(new d_2<List<UserFootprintsModel>, e_2<Long>>() {
          @Override
          public e_2<Long> a(List<UserFootprintsModel> userFootprints) {
            return localStore.savePage(userFootprints);
          }
        }).b(j.g.a_2.c());
  }


}

/*
 * Reports the size of the current account's folder inside the app's private files directory. The
 * constructor subscribes to account changes and keeps only the latest user id, which getCacheSize
 * reads on each call.
 */
package cn.alveria.module.im.presenter;

import android.content.Context;

import cn.alveria.domain.account.Account;
import cn.alveria.domain.account.AccountRepository;
import cn.alveria.util.common.FileUtils;

import java.io.File;

public class FileCacheStore  implements CacheStore {

    private Context context;

    /**
     * Latest account user id, replaced on each account emission; null until the first one arrives.
     */
    private String path;

    public FileCacheStore(Context context, AccountRepository accountRepository) {

        this.context = context;

        accountRepository.observeAccount()
                .subscribe(new io.reactivex.Observer<Account>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(Account account) {
                        handleAccount(account);
                    }

                    private void handleAccount(Account account) {
                        path = account.getUserId();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }
                });
    }

    @Override
    public long getCacheSize() {
        // With user id u1 and files dir /data/app/files this measures /data/app/files/u1. Before
        // any account arrives, string concatenation turns the null path into a folder named null.
        String filename = context.getFilesDir() + "/" + path;
        return FileUtils.sizeOf(new File(filename));
    }

    @Override
    public void clear() {


    }
}

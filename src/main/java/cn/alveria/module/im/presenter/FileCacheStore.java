package cn.alveria.module.im.presenter;

import android.content.Context;

import cn.alveria.domain.account.Account;
import cn.alveria.domain.account.AccountRepository;
import cn.alveria.util.common.FileUtils;

import java.io.File;

public class FileCacheStore  implements CacheStore {

    private Context context;

    private String path;

    public FileCacheStore(Context context, AccountRepository accountRepository) {

        this.context = context;

        accountRepository.observeAccount()
                .b(new d.a.j_2<Account>() {
                    @Override
                    public void D_() {

                    }

                    @Override
                    public void a_(Account account) {
                        handleAccount(account);
                    }

                    private void handleAccount(Account account) {
                        path = account.getUserId();
                    }

                    @Override
                    public void a(Throwable e) {

                    }

                    @Override
                    public void a(d.a.b.b_2 d) {

                    }
                });
    }

    @Override
    public long getCacheSize() {
        String filename = context.getFilesDir() + "/" + path;
        return FileUtils.sizeOf(new File(filename));
    }

    @Override
    public void clear() {


    }
}

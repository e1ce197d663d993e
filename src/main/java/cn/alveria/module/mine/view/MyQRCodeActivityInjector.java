/*
 * Static helpers that write an account repository and a SourceProvider straight into the fields of
 * a given MyQRCodeActivity. Each call sets exactly one field and can be made in either order.
 */
package cn.alveria.module.mine.view;

import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.account.SourceProvider;

/**
 * 依赖注入
 */
public final class MyQRCodeActivityInjector {


    public static void injectQrCodeRepository(MyQRCodeActivity target, AccountRepositoryImpl qrCodeRepository) {
        target.qrCodeRepository = qrCodeRepository;
    }


    public static void injectUserSession(MyQRCodeActivity target, SourceProvider userSession) {
        target.userSession = userSession;
    }


}

package cn.alveria.module.post.view;

import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.shop2.ShopRepository;

/**
 * Both overloads are distinct by type: ShopRepository goes to shopRepository,
 * AccountRepositoryImpl to traceRepository.
 */
public final class SelectSiteActivityMembersInjector {
  public static void inject(SelectSiteActivity instance, ShopRepository shopRepository) {
    instance.shopRepository = shopRepository;
  }

  public static void inject(SelectSiteActivity instance, AccountRepositoryImpl accountRepository) 
  {
    instance.traceRepository = accountRepository;
  }
}

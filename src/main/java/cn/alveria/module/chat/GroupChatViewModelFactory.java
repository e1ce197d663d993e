/*
 * Builds GroupChatViewModel instances from five injected providers. get delegates to the static
 * newInstance, which resolves every provider at call time and passes the values to the constructor
 * in a fixed order. create only wraps the providers in a new factory. Nothing is cached here, so
 * each get call constructs a new view model.
 */
package cn.alveria.module.chat;

public final class GroupChatViewModelFactory implements dagger.internal.Factory<GroupChatViewModel> {
  /**
   * Provider of the user id string. It is resolved again on every get, so a provider whose value
   * changes gives each new view model the value current at that moment.
   */
  private final javax.inject.Provider<String> userIdProvider;
  private final javax.inject.Provider<cn.alveria.module.im.presenter.GroupChatPresenter> presenterProvider;
  private final javax.inject.Provider<cn.alveria.data.repository.chat.SingleChatRepository> chatRepositoryProvider;
  /**
   * Supplies the UserRepository that becomes the view model's fourth constructor argument.
   */
  private final javax.inject.Provider<cn.alveria.data.repository.user.UserRepository> blacklistRepositoryProvider;
  private final javax.inject.Provider<cn.alveria.data.repository.account.AccountRepositoryImpl> accountRepositoryProvider;

  public GroupChatViewModelFactory(
      javax.inject.Provider<String> userIdProvider,
      javax.inject.Provider<cn.alveria.module.im.presenter.GroupChatPresenter> presenterProvider,
      javax.inject.Provider<cn.alveria.data.repository.chat.SingleChatRepository> chatRepositoryProvider,
      javax.inject.Provider<cn.alveria.data.repository.user.UserRepository> blacklistRepositoryProvider,
      javax.inject.Provider<cn.alveria.data.repository.account.AccountRepositoryImpl> accountRepositoryProvider) {
    this.userIdProvider = userIdProvider;
    this.presenterProvider = presenterProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.blacklistRepositoryProvider = blacklistRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public GroupChatViewModel get() {
    return newInstance(userIdProvider, presenterProvider, chatRepositoryProvider, blacklistRepositoryProvider, accountRepositoryProvider);
  }

  public static GroupChatViewModel newInstance(
      javax.inject.Provider<String> userIdProvider,
      javax.inject.Provider<cn.alveria.module.im.presenter.GroupChatPresenter> presenterProvider,
      javax.inject.Provider<cn.alveria.data.repository.chat.SingleChatRepository> chatRepositoryProvider,
      javax.inject.Provider<cn.alveria.data.repository.user.UserRepository> blacklistRepositoryProvider,
      javax.inject.Provider<cn.alveria.data.repository.account.AccountRepositoryImpl> accountRepositoryProvider) {
    // Java evaluates the arguments left to right, so the providers are resolved as user id,
    // presenter, chat repository, user repository, then account repository. A provider that throws
    // stops construction before any view model exists.
    return new GroupChatViewModel(userIdProvider.get(), presenterProvider.get(), chatRepositoryProvider.get(), blacklistRepositoryProvider.get(), accountRepositoryProvider.get());
  }

  public static GroupChatViewModelFactory create(
      javax.inject.Provider<String> userIdProvider,
      javax.inject.Provider<cn.alveria.module.im.presenter.GroupChatPresenter> presenterProvider,
      javax.inject.Provider<cn.alveria.data.repository.chat.SingleChatRepository> chatRepositoryProvider,
      javax.inject.Provider<cn.alveria.data.repository.user.UserRepository> blacklistRepositoryProvider,
      javax.inject.Provider<cn.alveria.data.repository.account.AccountRepositoryImpl> accountRepositoryProvider) {
    // Only stores the providers; none of them is resolved until get is called.
    return new GroupChatViewModelFactory(userIdProvider, presenterProvider, chatRepositoryProvider, blacklistRepositoryProvider, accountRepositoryProvider);
  }
}

/*
 * Dagger factory for PostRepository that holds one Provider per constructor dependency and, on
 * every get, builds a new PostRepository by calling each provider once. The static
 * newPostRepository does the actual wiring so it can be used without a factory instance, and
 * newFactory only wraps providers without resolving them. Whether built repositories share
 * collaborators depends on what each provider returns.
 */
package cn.alveria.data.repository.post;

import dagger.internal.Factory;

import cn.alveria.data.base.api.web.PostApi;
import cn.alveria.data.repository.photos.PhotoInteractions;
import cn.alveria.data.repository.photos.PhotosRepository;
import cn.alveria.data.repository.photos.PostListRepository;
import cn.alveria.data.repository.photos.ShopPhotosPagingRepository;
import cn.alveria.data.repository.photos.ShopPhotosRepository;
import cn.alveria.data.repository.photos.SiteUgcRepository;
import cn.alveria.data.repository.photos.TopicPostsPageRepository;
import cn.alveria.data.repository.photos.TopicPostsRepository;

import javax.inject.Provider;

public final class PostRepositoryFactory implements Factory<PostRepository> {
  /**
   * Supplies the PostApi used by the callback loaders and postShareCallback.
   */
  private final Provider<PostApi> postServiceProvider;

  /**
   * Becomes topicsRepository, the PhotosRepository delegate.
   */
  private final Provider<PhotosRepository> topicsRepositoryProvider;

  /**
   * Becomes topicSuggestRepository, the PostListRepository delegate.
   */
  private final Provider<PostListRepository> topicSuggestRepositoryProvider;

  /**
   * Becomes likeRepository, which handles favorites, comments, photo deletion and reports.
   */
  private final Provider<PhotoInteractions> likeRepositoryProvider;

  /**
   * Becomes postsRepository, the ShopPhotosRepository delegate.
   */
  private final Provider<ShopPhotosRepository> postsRepositoryProvider;

  /**
   * Becomes replyRepository, the ShopPhotosPagingRepository delegate.
   */
  private final Provider<ShopPhotosPagingRepository> replyRepositoryProvider;

  /**
   * Becomes searchRepository, the TopicPostsRepository delegate.
   */
  private final Provider<TopicPostsRepository> searchRepositoryProvider;

  /**
   * Becomes reportRepository, the TopicPostsPageRepository delegate.
   */
  private final Provider<TopicPostsPageRepository> reportRepositoryProvider;

  /**
   * Becomes photoRepository, which also receives the post-state reload after comments and
   * deletions.
   */
  private final Provider<cn.alveria.data.repository.photos.PostRepository> photoRepositoryProvider;

  /**
   * Becomes followRepository, the SiteUgcRepository delegate.
   */
  private final Provider<SiteUgcRepository> followRepositoryProvider;

  /**
   * Only stores the providers; no get is called here, so dependencies are resolved at each get.
   */
  public PostRepositoryFactory(
      Provider<PostApi> postServiceProvider,
      Provider<PhotosRepository> topicsRepositoryProvider,
      Provider<PostListRepository> topicSuggestRepositoryProvider,
      Provider<PhotoInteractions> likeRepositoryProvider,
      Provider<ShopPhotosRepository> postsRepositoryProvider,
      Provider<ShopPhotosPagingRepository> replyRepositoryProvider,
      Provider<TopicPostsRepository> searchRepositoryProvider,
      Provider<TopicPostsPageRepository> reportRepositoryProvider,
      Provider<cn.alveria.data.repository.photos.PostRepository> photoRepositoryProvider,
      Provider<SiteUgcRepository> followRepositoryProvider) {
    this.postServiceProvider = postServiceProvider;
    this.topicsRepositoryProvider = topicsRepositoryProvider;
    this.topicSuggestRepositoryProvider = topicSuggestRepositoryProvider;
    this.likeRepositoryProvider = likeRepositoryProvider;
    this.postsRepositoryProvider = postsRepositoryProvider;
    this.replyRepositoryProvider = replyRepositoryProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.reportRepositoryProvider = reportRepositoryProvider;
    this.photoRepositoryProvider = photoRepositoryProvider;
    this.followRepositoryProvider = followRepositoryProvider;
  }

  @Override
  public PostRepository get() {
    return createPostRepository();
  }

  public PostRepository createPostRepository() {
    return newPostRepository(
        postServiceProvider,
        topicsRepositoryProvider,
        topicSuggestRepositoryProvider,
        likeRepositoryProvider,
        postsRepositoryProvider,
        replyRepositoryProvider,
        searchRepositoryProvider,
        reportRepositoryProvider,
        photoRepositoryProvider,
        followRepositoryProvider);
  }

  public static PostRepository newPostRepository(
      Provider<PostApi> postServiceProvider,
      Provider<PhotosRepository> topicsRepositoryProvider,
      Provider<PostListRepository> topicSuggestRepositoryProvider,
      Provider<PhotoInteractions> likeRepositoryProvider,
      Provider<ShopPhotosRepository> postsRepositoryProvider,
      Provider<ShopPhotosPagingRepository> replyRepositoryProvider,
      Provider<TopicPostsRepository> searchRepositoryProvider,
      Provider<TopicPostsPageRepository> reportRepositoryProvider,
      Provider<cn.alveria.data.repository.photos.PostRepository> photoRepositoryProvider,
      Provider<SiteUgcRepository> followRepositoryProvider) {
    // Arguments must follow PostRepository's constructor order; Java evaluates them left to right,
    // so each provider is called exactly once per repository, in this order.
    return new PostRepository(
        postServiceProvider.get(),
        topicsRepositoryProvider.get(),
        topicSuggestRepositoryProvider.get(),
        likeRepositoryProvider.get(),
        postsRepositoryProvider.get(),
        replyRepositoryProvider.get(),
        searchRepositoryProvider.get(),
        reportRepositoryProvider.get(),
        photoRepositoryProvider.get(),
        followRepositoryProvider.get());
  }

  /**
   * Static counterpart to the constructor; no provider is invoked until get.
   */
  public static PostRepositoryFactory newFactory(
      Provider<PostApi> postServiceProvider,
      Provider<PhotosRepository> topicsRepositoryProvider,
      Provider<PostListRepository> topicSuggestRepositoryProvider,
      Provider<PhotoInteractions> likeRepositoryProvider,
      Provider<ShopPhotosRepository> postsRepositoryProvider,
      Provider<ShopPhotosPagingRepository> replyRepositoryProvider,
      Provider<TopicPostsRepository> searchRepositoryProvider,
      Provider<TopicPostsPageRepository> reportRepositoryProvider,
      Provider<cn.alveria.data.repository.photos.PostRepository> photoRepositoryProvider,
      Provider<SiteUgcRepository> followRepositoryProvider) {
    return new PostRepositoryFactory(
        postServiceProvider,
        topicsRepositoryProvider,
        topicSuggestRepositoryProvider,
        likeRepositoryProvider,
        postsRepositoryProvider,
        replyRepositoryProvider,
        searchRepositoryProvider,
        reportRepositoryProvider,
        photoRepositoryProvider,
        followRepositoryProvider);
  }
}

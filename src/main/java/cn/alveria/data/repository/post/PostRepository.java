/*
 * Facade that implements nine photo and post repository interfaces by handing each call to the
 * collaborator injected for that interface, plus callback-style loaders that go directly to
 * PostApi. Most methods return the delegate's Observable untouched; addComment and deletePhoto add
 * one side step, asking photoRepository to reload the post's state after each successful
 * LoadResult. The collaborator fields are named differently from the interfaces they hold, so
 * follow each field's type, not its name, when tracing which object serves a call.
 */
package cn.alveria.data.repository.post;

import android.content.Context;

import cn.alveria.domain.model.Post;
import cn.alveria.data.base.Callback;
import cn.alveria.data.base.api.web.PostApi;
import cn.alveria.data.entity.post.PhotosLikeUsersModel;
import cn.alveria.data.entity.post.PostsShowModel;
import cn.alveria.data.entity.post.SiteRecommendPostInfoModel;
import cn.alveria.data.entity.post.TopicsSearchModel;
import cn.alveria.data.entity.post.TopicsShowModel;
import cn.alveria.data.repository.photos.PhotoInteractions;
import cn.alveria.data.repository.photos.PhotosRepository;
import cn.alveria.data.repository.photos.PostListRepository;
import cn.alveria.data.repository.photos.ShopPhotosPagingRepository;
import cn.alveria.data.repository.photos.ShopPhotosRepository;
import cn.alveria.data.repository.photos.SiteUgcRepository;
import cn.alveria.data.repository.photos.TopicPostsPageRepository;
import cn.alveria.data.repository.photos.TopicPostsRepository;
import cn.alveria.data.store.LoadResult;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Shares its simple name with one of the interfaces it implements, so that photos interface is
 * written fully qualified throughout.
 */
public class PostRepository implements PhotosRepository, ShopPhotosRepository, ShopPhotosPagingRepository, PhotoInteractions, cn.alveria.data.repository.photos.PostRepository, PostListRepository, SiteUgcRepository, TopicPostsRepository, TopicPostsPageRepository {
    /**
     * Target of the six callback loaders and postShareCallback; each Callback passes straight
     * through, so result timing and threading are whatever PostApi gives.
     */
    private PostApi postService;
    /**
     * Serves PhotosRepository: fetchPhotos, refreshPhotos and loadMorePhotos.
     */
    private PhotosRepository topicsRepository;
    /**
     * Serves PostListRepository: observePosts, refreshPosts and loadMorePosts.
     */
    private PostListRepository topicSuggestRepository;
    /**
     * Serves PhotoInteractions: favorites, comments, deletePhoto and reportPhoto.
     */
    private PhotoInteractions likeRepository;
    /**
     * Serves ShopPhotosRepository: fetchShopPhotos2, refreshShopPhotos2 and loadMoreShopPhotos2.
     */
    private ShopPhotosRepository postsRepository;
    /**
     * Serves ShopPhotosPagingRepository: fetchShopPhotos, refreshShopPhotos and
     * loadMoreShopPhotos.
     */
    private ShopPhotosPagingRepository replyRepository;
    /**
     * Serves TopicPostsRepository: the observe, load and loadMore TopicPosts calls.
     */
    private TopicPostsRepository searchRepository;
    /**
     * Serves TopicPostsPageRepository: the observe, load and loadMore TopicPostsPage calls.
     */
    private TopicPostsPageRepository reportRepository;
    /**
     * Serves loadPost and loadPostState, and receives the state reload after a successful comment
     * or photo deletion.
     */
    private cn.alveria.data.repository.photos.PostRepository photoRepository;
    /**
     * Serves SiteUgcRepository: observeSiteUgc and loadSiteUgc.
     */
    private SiteUgcRepository followRepository;

    /**
     * Stores each collaborator as given with no null check, so a missing one surfaces only when a
     * method that uses it runs.
     */
    public PostRepository(PostApi postApi, PhotosRepository topicsRepository, PostListRepository topicSuggestRepository, PhotoInteractions likeRepository, ShopPhotosRepository postsRepository, ShopPhotosPagingRepository replyRepository,
                          TopicPostsRepository searchRepository, TopicPostsPageRepository reportRepository, cn.alveria.data.repository.photos.PostRepository photoRepository, SiteUgcRepository followRepository) {
        postService = postApi;
        this.topicsRepository = topicsRepository;
        this.topicSuggestRepository = topicSuggestRepository;
        this.likeRepository = likeRepository;
        this.postsRepository = postsRepository;
        this.replyRepository = replyRepository;
        this.searchRepository = searchRepository;
        this.reportRepository = reportRepository;
        this.photoRepository = photoRepository;
        this.followRepository = followRepository;
    }

    public void loadPostDetail(Context context, String postId, Callback<PostsShowModel> callback) {
        postService.getPostDetail(postId, callback);
    }

    public void loadPhotoLikeUsers(Context context, String kind, Callback<PhotosLikeUsersModel> callback) {
        postService.getPhotoLikeUsers(kind, callback);
    }

    public void loadSiteRecommendPost(Context context, String formatted, Callback<SiteRecommendPostInfoModel> callback) {
        postService.getSiteRecommendPostInfo(formatted, callback);
    }

    public void loadTopicsShow(Context context, long topicId, String sid, String wd, int page, boolean desc, Callback<TopicsShowModel> callback) {
        postService.getTopicDetail(topicId, sid, wd, page, desc, callback);
    }

    public void searchTopics(Context context, String sid, String wd, Callback<TopicsSearchModel> callback) {
        postService.searchTopics(sid, wd, callback);
    }

    public void checkTopicReported(Context context, String shopId, String topicId, Callback<Object> callback) {
        postService.checkTopicReported(shopId, topicId, callback);
    }

    /**
     * Fire-and-forget: no callback or result reaches the caller.
     */
    public void postShareCallback(String postId, int channel, int from) {
        postService.postShareCallback(postId, channel, from);
    }

    @Override
    public Observable<List<Post>> fetchPhotos() {
        return topicsRepository.fetchPhotos();
    }

    /**
     * Favorite calls forward with no follow-up; unlike addComment, their LoadResult triggers no
     * state reload.
     */
    @Override
    public Observable<LoadResult> addFavorite(String id) {
        return likeRepository.addFavorite(id);
    }

    @Override
    public Observable<LoadResult> removeFavorite(String id) {
        return likeRepository.removeFavorite(id);
    }

    @Override
    public Observable<LoadResult> deleteFavorite(String id) {
        return likeRepository.deleteFavorite(id);
    }

    @Override
    public Observable<LoadResult> addComment(final String id, String userId, String content) {
        // The reload runs inside doOnNext, so it happens only once the returned Observable is
        // subscribed and emits, and before subscribers see that LoadResult; an exception thrown
        // here ends the stream with onError.
        return likeRepository.addComment(id, userId, content).doOnNext(new Consumer<LoadResult>() {
            @Override
            public void accept(LoadResult loadResult) throws Exception {
                handleState(loadResult);
            }

            private void handleState(LoadResult loadResult) throws Exception {
                // A null or unsuccessful result is emitted unchanged with no reload.
                if (loadResult != null && loadResult.isSuccess()) {
                    // The Observable returned by loadPostState is dropped here; the call is made only for
                    // its effect.
                    photoRepository.loadPostState(id);
                }
            }
        });
    }

    @Override
    public Observable<LoadResult> deletePhoto(final String id, String symbol) {
        // Same reload-on-success step as addComment, keyed by the deleted photo's id.
        return likeRepository.deletePhoto(id, symbol).doOnNext(new Consumer<LoadResult>() {
            @Override
            public void accept(LoadResult loadResult) throws Exception {
                handleState(loadResult);
            }

            private void handleState(LoadResult loadResult) throws Exception {
                if (loadResult != null && loadResult.isSuccess()) {
                    photoRepository.loadPostState(id);
                }
            }
        });
    }

    /**
     * Reports go straight through with no state reload afterwards.
     */
    @Override
    public Observable<LoadResult> reportPhoto(String id, String sid) {
        return likeRepository.reportPhoto(id, sid);
    }

    @Override
    public Observable<Post> loadPost(String id) {
        return photoRepository.loadPost(id);
    }

    /**
     * Public path to the same reload that addComment and deletePhoto trigger internally; here the
     * Observable goes back to the caller to subscribe.
     */
    @Override
    public Observable<LoadResult> loadPostState(String id) {
        return photoRepository.loadPostState(id);
    }

    @Override
    public Observable<List<Post>> observePosts() {
        return topicSuggestRepository.observePosts();
    }

    @Override
    public Observable<LoadResult> refreshPhotos() {
        return topicsRepository.refreshPhotos();
    }

    @Override
    public Observable<LoadResult> loadMorePhotos() {
        return topicsRepository.loadMorePhotos();
    }

    @Override
    public Observable<LoadResult> refreshPosts() {
        return topicSuggestRepository.refreshPosts();
    }

    @Override
    public Observable<LoadResult> loadMorePosts() {
        return topicSuggestRepository.loadMorePosts();
    }

    @Override
    public Observable<List<Post>> fetchShopPhotos2(String shopId) {
        return postsRepository.fetchShopPhotos2(shopId);
    }

    @Override
    public Observable<LoadResult> refreshShopPhotos2(String id) {
        return postsRepository.refreshShopPhotos2(id);
    }

    @Override
    public Observable<LoadResult> loadMoreShopPhotos2(String id) {
        return postsRepository.loadMoreShopPhotos2(id);
    }

    @Override
    public Observable<List<Post>> fetchShopPhotos(String id) {
        return replyRepository.fetchShopPhotos(id);
    }

    @Override
    public Observable<LoadResult> refreshShopPhotos(String id) {
        return replyRepository.refreshShopPhotos(id);
    }

    @Override
    public Observable<LoadResult> loadMoreShopPhotos(String id) {
        return replyRepository.loadMoreShopPhotos(id);
    }

    /**
     * Arguments pass through in the same order; only the delegate interprets them.
     */
    @Override
    public Observable<List<Post>> observeTopicPosts(String isLogin, String wd, boolean page) {
        return searchRepository.observeTopicPosts(isLogin, wd, page);
    }

    @Override
    public Observable<LoadResult> loadTopicPosts(String isLogin, String wd, boolean page) {
        return searchRepository.loadTopicPosts(isLogin, wd, page);
    }

    @Override
    public Observable<LoadResult> loadMoreTopicPosts(String isLogin, String wd, boolean page) {
        return searchRepository.loadMoreTopicPosts(isLogin, wd, page);
    }

    @Override
    public Observable<List<Post>> observeTopicPostsPage(String sid, String wd, boolean page) {
        return reportRepository.observeTopicPostsPage(sid, wd, page);
    }

    /**
     * The interface takes (id, sid, page) here but (sid, wd, page) for observeTopicPostsPage; both
     * are forwarded positionally.
     */
    @Override
    public Observable<LoadResult> loadTopicPostsPage(String id, String sid, boolean page) {
        return reportRepository.loadTopicPostsPage(id, sid, page);
    }

    @Override
    public Observable<LoadResult> loadMoreTopicPostsPage(String id, String sid, boolean page) {
        return reportRepository.loadMoreTopicPostsPage(id, sid, page);
    }

    @Override
    public Observable<List<Post>> observeSiteUgc(String sid) {
        return followRepository.observeSiteUgc(sid);
    }

    @Override
    public Observable<LoadResult> loadSiteUgc(String sid) {
        return followRepository.loadSiteUgc(sid);
    }
}

package cn.alveria.data.repository.chat;

/**
 * One notice conversation (comments, visits, awards, coupons, system...) under its fixed id.
 */
public interface NoticeRepository extends SingleChatRepository {
}

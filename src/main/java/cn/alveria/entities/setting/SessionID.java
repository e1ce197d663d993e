/*
 * Uses the same lazy singleton as the other stores. The first getInstance creates the object and
 * calls load under the class lock. session_id is null until load or setSessionId gives it a value.
 */
package cn.alveria.entities.setting;

/**
 * HTTP会话的_session_id，服务器在Set-Cookie中下发，保存后随每个请求发送
 */
public class SessionID extends AbstractSpStore {

	private static SessionID instance = null;

	private String session_id = null;

	private SessionID() {
	}

	public synchronized static SessionID getInstance() {
		if (instance == null) {
			instance = new SessionID();
			instance.load();
		}
		return instance;
	}

	public String getSessionId() {
		return session_id;
	}

	public void setSessionId(String sessionId) {
		this.session_id = sessionId;
	}
}

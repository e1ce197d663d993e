// Stand-in for com.umeng.update.UpdateResponse (Umeng update SDK, discontinued, never on Central): details of a new version; none is ever found here.
package com.umeng.update;

public class UpdateResponse {
}

/*
 * Part of the server stand-in (see StubServer): the start page ad and the agreement texts.
 */
package stubserver;

import java.util.Map;

class CommonApi extends Api {

    CommonApi(Store store) {
        super(store);
    }

    @Override
    void register(Map<String, Handler> routes) {
        routes.put("getStartPage", req -> withPageUrl(store.data("config").getJSONObject("startPage")));
        routes.put("getProtocol", req -> need(store.list("config", "protocols"), "type", req.get("type"), "没有该协议"));
    }
}

// Stand-in for the live kit SDK's service channel: the request/response operation contract.
package com.yy.yylivekit.services;

import com.yy.yylivekit.model.Channel;
import com.yy.yylivekit.services.core.Pack;
import com.yy.yylivekit.services.core.Unpack;

public class Service {

    /** One request to a service: where it goes, how its body is written, and how the reply is read. */
    public interface Operation {

        enum PackType {
            Normal
        }

        int serviceType();

        int serviceNumber();

        int jobNumber();

        Channel channel();

        PackType type();

        void packRequest(Pack pack);

        void processResponse(int response, Unpack unpack);
    }
}

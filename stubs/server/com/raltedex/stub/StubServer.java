package com.raltedex.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's servers, which cannot be had: the app API (ctl/act, BuildConfig.SERVER_URL),
 * the mall API (m/c/a, EmallRequestParams), the token wallet API (the *_https strings) and the
 * payment SDK's API (ApiClient). The hosts file beside this source maps their host names to this
 * machine, where this server listens on port 80.
 *
 * Its state lives in memory, seeded from a JSON data file that a test or a run writes; reads
 * answer from that state and writes change it. Outside payment services take no payment: their
 * orders stay unpaid; only the account's own balances (EZP, a store's points) pay, with its pay
 * password. The data file is one JSON object, every list optional:
 * <pre>
 * accounts      [{user_id, email, password, nick_name, head_image, mobile, mobile_rg_code, mall_token,
 *                 is_set_pay_password, is_bind_bank, wbc_email, is_lack, first_login, new_level}]
 * init          {privacy_title, privacy_link}
 * bills         [{user_id, coin_name, platform, id, detail_id, type, type_text, payment_name,
 *                 create_time, amount, after_balance, status}]
 * orders        [{order_id, user_id, order_amount, goods_name, pay_status}]
 * payments      [{id, pay_sdk_type, appid}]                  (pay methods; pay_sdk_type e.g. JubaoPay)
 *               also name, logo, mall_code (ezppay: from the account's EZP); iPay88 (pay_sdk_type IPay88_MYR):
 *               merchant_code, merchant_key, backend_post_url, country, lang
 * regions       [{rg_code, name, rg_flag_img, international_domain, currency_name, nav_bg_img,
 *                 ezp_rate (what 1 EZP costs in currency_name)}]
 * goods         [{goods_id, rg_code, goods_name, goods_img, shop_price, consumption_integral, coin_name,
 *                 global_purchase_storage_id, recommend, goods_remark, is_hot, is_new, is_recommend}]
 * nav_btns      [{name, img, api_link}]
 * ads           [{media_type, ad_link, ad_code}]
 * ad_positions  [{position_name, is_open, position_code, position_type}]  (banner|interstitial|native|rewarded)
 * cart          [{id, user_id, type, goods_id, goods_num, selected, spec_name}]
 * rooms         [{room_id, group_id, user_id (the creator: a podcast_id), sdk_type, create_type, live_image}]
 * room_messages [{id, group_id, type (131: a goods push), goods_id}]  (held for the IM service's stand-in)
 * private_messages [{id, from_user_id, to_user_id, text, create_time}]  (private chats, a pair of users each; see ChatApi)
 * dig_mine      {coin_name, reward_amount, min_online_time, txt, about_pp}  (watch reward; accounts' online_time: seconds)
 * wallet_users  [{uid, coin_name, user_nickname, user_type, referee_name, avatar, coin_amount, integral_amount,
 *                 password, pay_password, pluslive_id, wbc_id, referee_uid, user_init_pass, user_email, mobile,
 *                 note, turnover, create_time, emall_id, business_name, address, name, email, phone_number, logo}]
 * wallet_bills  [{id, uid, coin_name, ledger (1 integral, 2 coin), type, amount, create_time, after_balance, sn,
 *                 status, remark}]                           (newest first)
 * wallet_apps   [{name, icon, website_url, android_download_url}]
 * wallet_user_types [{id, name, user_type, apply_price}]
 * wallet_config {exchange_rate}
 * wbc_accounts  [{wbc_id, password}]
 * sweter_accounts [{member_id, password}]      (wbc_accounts may also carry username, icon_url)
 * transfers     [{user_id, type (1 WBC, 2 Sweter), email, coin_name, amount, create_time}]  (see TransferApi; accounts
 *                 may carry sweter_id, and bills into_account, remark)
 * emall_merchants [{emall_id, business_name, address, name, email, phone_number, logo}]
 * pay_apps      [{appid, channels: [{payType, payChannel, channelType, successUrl, time, count, ...}]}]
 * pay_orders    [{appid, payid, amount}]
 * (the cart's, orders' and addresses' further lists and fields: see MallOrderApi)
 * (wallet and account screens; accounts may also carry pay_password, commission_balance,
 *  encourage_balance, currency_name, currency_id, bc_id, ticket, invite_email)
 * verify_codes  [{username, act_type, code, checked}]             (codes "sent" by email, or by SMS to +rg_code mobile)
 * banks         [{user_id, bank_rg_code, bank_account_type, bank_name, open_bank_name, bank_account, bank_realname}]
 * fund_bills    [{user_id, detail_id, create_time, type (2 income, 3 withdrawal), type_text, amount, balance,
 *                 currency_name, withdraw_account, remark, status}]
 * coin_balances [{user_id, coin_type, coin_id, coin_name, balance, coin_description, coin_name_cn, coin_name_en}]
 * bcs           [{bc_id, id, name, logo, area, podcast_num, merchant_num, coin_name, telnumber, contact_name, ...}]
 * bc_invitations [{user_id, status}]   bc_coins [{user_id, type, bc_id, bc_name, coin_name, balance}]
 *               (bc_coins may also carry the detail screen's txt, coin_desc_html, consume_return_balance, is_show, ...)
 * exchange_rates [{id, conversion_coin_name, be_conversion_coin_name, conversion_amount, be_conversion_amount}]
 *               (and conversion_coin_id, be_conversion_coin_id; coin ids as ExchangeEActivity sends them)
 * ezp_recharges [{id, name, money}]     ezp_topup {currency_name, currency_str, rate_cny}
 * incomes       [{user_id, time_id, time_name, income, available_tickets, lock_tickets, reward, level,
 *                 available_tickets_balance, available_usd_balance, help_url}]
 * exchange_rules [{id, ticket, diamonds}]   ticket_exchange {ratio}
 * managed_goods [{user_id, pid, status (1 on sale, 0 off), goods_id, goods_name, shop_price, ...}]
 *               (goods may carry anchor_commission: what a podcaster earns selling one; see MerchantApi)
 * merchant_bills [{user_id, merchant_id, id, type, create_time, amount (+ top-up, - spent), balance}]
 * (accounts may carry invite_balance, invite_freeze_balance, invite_total_ezp; merchants inviter_id)
 * signed_podcasts [{bc_id, id, head_image, nick_name, fans_count}]   signed_merchants [{bc_id, uid, email, head_img}]
 * bc_invitations also carry {id, logo, name, bc_id} for the invitation list; status 1 pending, 2 withdrawn,
 *               3 refused, 4 accepted, 5 expired
 * ticket_bills, diamond_bills [{user_id, type (the screen's tab), id, detail_id, type_text, create_time, amount,
 *                 after_balance, ticket, status}]
 * </pre>
 * Any other path ending in .png, .jpg, .gif or .webp answers a small picture of one colour.
 */
public class StubServer {
    private static final int PORT = 80;

    private final State state;

    private final HttpServer server;

    /**
     * Port 80, in front of the HttpServer (see Front).
     */
    private final ServerSocket front;

    private Thread accept;

    private Front relays;

    private StubServer(State state) throws IOException {
        this.state = state;
        front = new ServerSocket();
        front.setReuseAddress(true);
        try {
            front.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT));
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            front.close();
            throw e;
        }
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                dispatch(exchange);
            }
        });
    }

    /**
     * Starts serving the state seeded from dataJson. One server runs at a time: stop it before
     * starting the next.
     */
    public static StubServer start(File dataJson) throws IOException {
        String text = new String(Files.readAllBytes(dataJson.toPath()), StandardCharsets.UTF_8);
        StubServer stub = new StubServer(new State(JSON.parseObject(text)));
        stub.server.start();
        stub.relays = new Front(stub.front, stub.server.getAddress());
        stub.accept = new Thread(stub.relays, "stub-server-front");
        stub.accept.setDaemon(true);
        stub.accept.start();
        return stub;
    }

    public void stop() {
        try {
            // the requests being answered are answered first, so that no app's request fails for a stop
            for (int i = 0; i < 40 && relays.open.get() > 0; i++) {
                Thread.sleep(50);
            }
            front.close();
            // the port is free for the next server once the accepting thread has let go of it
            accept.join(2000);
        } catch (IOException | InterruptedException e) {
            // closed already
        }
        server.stop(0);
    }

    /**
     * The state being served, for a test to look at what the app's writes changed.
     */
    public State state() {
        return state;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request(exchange);
            Reply reply;
            String path = request.path;
            synchronized (state) {
                if (path.equals("/mapi/index.php") || path.equals("/app.php")) {
                    reply = AppApi.handle(state, request);
                } else if (path.startsWith("/wallet/")) {
                    reply = TokenApi.handle(state, request, path.substring("/wallet/".length()));
                } else if (path.startsWith("/sdk/")) {
                    reply = PayApi.handle(state, request, path.substring("/sdk/".length()));
                } else if (request.query.containsKey("m") && request.query.containsKey("a")) {
                    reply = MallApi.handle(state, request);
                } else if (path.matches("(?i).*\\.(png|jpe?g|gif|webp)")) {
                    reply = Reply.image(path);
                } else {
                    reply = Reply.notFound();
                }
            }
            if (reply.code == 404) {
                System.err.println("StubServer: no route for " + exchange.getRequestURI()
                        + (request.param("ctl") != null ? " ctl=" + request.param("ctl") + " act=" + request.param("act") : ""));
            }
            send(exchange, reply);
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, new Reply(500, "text/plain", String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, Reply reply) throws IOException {
        byte[] bytes = reply.bytes != null ? reply.bytes : reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType + (reply.bytes != null ? "" : "; charset=utf-8"));
        exchange.getResponseHeaders().set("Connection", "close");
        if (reply.cookie != null) {
            exchange.getResponseHeaders().add("Set-Cookie", reply.cookie);
        }
        exchange.sendResponseHeaders(reply.code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /**
     * One request: its path, its query and form fields, its JSON or raw body and its cookies.
     */
    static class Request {
        final String path;
        final Map<String, String> query;
        final Map<String, String> form;
        final String body;
        final Map<String, String> cookies = new LinkedHashMap<>();
        final Map<String, String> headers = new LinkedHashMap<>();

        Request(HttpExchange exchange) throws IOException {
            path = exchange.getRequestURI().getRawPath();
            query = parseForm(exchange.getRequestURI().getRawQuery());
            body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            form = type != null && type.startsWith("application/x-www-form-urlencoded")
                    ? parseForm(body) : new LinkedHashMap<String, String>();
            for (Map.Entry<String, java.util.List<String>> h : exchange.getRequestHeaders().entrySet()) {
                headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            String cookieHeader = exchange.getRequestHeaders().getFirst("Cookie");
            if (cookieHeader != null) {
                for (String part : cookieHeader.split(";")) {
                    int eq = part.indexOf('=');
                    if (eq > 0) {
                        cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
                    }
                }
            }
        }

        /**
         * A field from the form, else from the query.
         */
        String param(String name) {
            String value = form.get(name);
            return value != null ? value : query.get(name);
        }

        JSONObject json() {
            return JSON.parseObject(body);
        }
    }

    /**
     * One answer.
     */
    static class Reply {
        final int code;
        final String contentType;
        final String body;
        String cookie;
        /**
         * A binary body (a picture), sent in place of body.
         */
        byte[] bytes;

        Reply(int code, String contentType, String body) {
            this.code = code;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(Object value) {
            return new Reply(200, "application/json", JSON.toJSONString(value));
        }

        /**
         * Any picture the app asks for: a small square of one colour, taken from the path so that
         * different pictures differ.
         */
        static Reply image(String path) throws IOException {
            BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
            for (int i = 0; i < 48 * 48; i++) {
                image.setRGB(i % 48, i / 48, rgb);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            Reply reply = new Reply(200, "image/png", "");
            reply.bytes = png.toByteArray();
            return reply;
        }

        static Reply notFound() {
            return new Reply(404, "text/plain", "no such route");
        }
    }

    /**
     * Accepts the app's connections on port 80 and passes each one to the HttpServer, one request
     * per connection. A request target starting with "//" (the mall API's URLs are
     * "http://host//?m=..") is passed as "/...": the JDK server takes "//" for an empty authority
     * and finds no context for it.
     */
    private static class Front implements Runnable {
        private final ServerSocket front;
        private final InetSocketAddress backend;
        /**
         * Connections being relayed.
         */
        final AtomicInteger open = new AtomicInteger();

        Front(ServerSocket front, InetSocketAddress backend) {
            this.front = front;
            this.backend = backend;
        }

        @Override
        public void run() {
            while (!front.isClosed()) {
                try {
                    final Socket client = front.accept();
                    open.incrementAndGet();
                    Thread relay = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            relay(client);
                        }
                    }, "stub-server-relay");
                    relay.setDaemon(true);
                    relay.start();
                } catch (IOException e) {
                    // the front was closed: stop accepting
                }
            }
        }

        private void relay(final Socket client) {
            try (Socket server = new Socket(backend.getAddress(), backend.getPort())) {
                final InputStream in = client.getInputStream();
                StringBuilder head = new StringBuilder();
                String line;
                boolean first = true;
                while ((line = readLine(in)) != null && !line.isEmpty()) {
                    if (first) {
                        String[] parts = line.split(" ");
                        if (parts.length == 3 && parts[1].startsWith("//")) {
                            line = parts[0] + " " + parts[1].substring(1) + " " + parts[2];
                        }
                        first = false;
                    } else if (line.toLowerCase().startsWith("connection:")) {
                        continue;
                    }
                    head.append(line).append("\r\n");
                }
                head.append("Connection: close\r\n\r\n");
                final OutputStream toServer = server.getOutputStream();
                toServer.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
                toServer.flush();
                Thread body = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        copy(in, toServer);
                    }
                }, "stub-server-body");
                body.setDaemon(true);
                body.start();
                copy(server.getInputStream(), client.getOutputStream());
            } catch (IOException e) {
                // the app or the server went away
            } finally {
                try {
                    client.close();
                } catch (IOException e) {
                    // closed already
                }
                open.decrementAndGet();
            }
        }

        private static String readLine(InputStream in) throws IOException {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int c;
            while ((c = in.read()) != -1 && c != '\n') {
                if (c != '\r') {
                    line.write(c);
                }
            }
            return c == -1 && line.size() == 0 ? null : new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
        }

        private static void copy(InputStream in, OutputStream out) {
            byte[] buffer = new byte[8192];
            int n;
            try {
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    out.flush();
                }
            } catch (IOException e) {
                // one side closed
            }
        }
    }

    static Map<String, String> parseForm(String text) throws UnsupportedEncodingException {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return map;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}

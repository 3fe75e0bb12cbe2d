// Stand-in for the app's HTTP API server, which this host cannot reach: keeps devices, orders,
// moods and push flags in memory and answers every call of the app's ApiService from that state.
package com.dravatia.server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime

/**
 * Serves /<lang>/api/v1/... for en and ru, and the documents under /files/. [dataDir] holds the
 * promo-code table and the PDFs.
 */
class ApiServer(port: Int, private val dataDir: File = File("stubs/server/data")) {

    /** Decides when orders lapse; tests may move it. */
    var clock: Clock = Clock.systemUTC()

    /** While set, every request is answered 503, as during maintenance. */
    var unavailable = false

    /** How many trainings the catalogue holds. */
    var trainingCount = TRAINING_COUNT

    class Device(val identifier: String, var platform: String, var privacyPolicyConfirmed: Boolean, val createdAt: Instant) {
        var notificationsEnabled = true
        val feelings = mutableListOf<Pair<Int, Int>>()
    }

    class Order(val id: Int, val device: Device, val transactionNumber: String, val promoCodeId: String?) {
        var productId: String? = null
        var confirmedAt: Instant? = null
        var expiresAt: Instant? = null
        var isTrial = false
    }

    private class PromoCode(val id: String, val code: String, val discount: Int)

    private val devices = mutableMapOf<String, Device>()
    private val orders = mutableListOf<Order>()
    private val promoCodes = dataDir.resolve("promo-codes.tsv").readLines().drop(1).filter { it.isNotBlank() }
        .map { it.split('\t').let { (id, code, discount) -> PromoCode(id, code, discount.toInt()) } }
    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress("localhost", port), 0)

    init {
        server.createContext("/") { exchange ->
            val response = try {
                handle(exchange)
            } catch (e: Exception) {
                Response(500, json(error(e.toString())))
            }
            println("${exchange.requestMethod} ${exchange.requestURI} -> ${response.status}")
            exchange.responseHeaders.add("Content-Type", response.contentType)
            exchange.sendResponseHeaders(response.status, response.body.size.toLong())
            exchange.responseBody.use { it.write(response.body) }
        }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    fun device(identifier: String): Device? = synchronized(this) { devices[identifier] }

    /** Gives a registered device a confirmed order of [productId], as a paid purchase in the app would. */
    fun confirmPaidOrder(identifier: String, productId: String): Order = synchronized(this) {
        val order = Order(orders.size + 1, devices.getValue(identifier), "token-${orders.size + 1}", null)
        orders += order
        confirmOrder(order.id.toString(), mapOf("identifier" to identifier, "product_id" to productId))
        order
    }

    /** The product of the device's active order, or null. */
    fun activeProduct(identifier: String): String? = synchronized(this) {
        val device = devices[identifier] ?: return null
        val now = clock.instant()
        confirmedOrders(device).filter { it.expiresAt == null || it.expiresAt!!.isAfter(now) }.maxBy { it.expiresAt ?: Instant.MAX }?.productId
    }

    /** Registers a device as the app does at its first start. */
    fun register(identifier: String): Device = synchronized(this) {
        devices.getOrPut(identifier) { Device(identifier, "Android", true, clock.instant()) }
    }

    private class Response(val status: Int, val body: ByteArray, val contentType: String = "application/json")

    private fun json(element: JsonElement) = gson.toJson(element).toByteArray()

    private fun error(detail: String) = JsonObject().apply {
        add("errors", JsonArray().apply { add(JsonObject().apply { addProperty("detail", detail) }) })
    }

    private fun status(status: Int, detail: String) = Response(status, json(error(detail)))

    private fun data(id: String, type: String, attributes: JsonObject) = JsonObject().apply {
        add("data", JsonObject().apply {
            addProperty("id", id)
            addProperty("type", type)
            add("attributes", attributes)
        })
    }

    private fun handle(exchange: HttpExchange): Response = synchronized(this) {
        val path = exchange.requestURI.path.trimEnd('/')
        val query = form(exchange.requestURI.rawQuery)
        val fields = form(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
        val method = exchange.requestMethod
        if (unavailable) return status(503, "Down for maintenance")
        if (method == "GET" && path.startsWith("/files/")) return document(path.removePrefix("/files/"))
        val match = Regex("/(en|ru)/api/v1/(.+)").matchEntire(path) ?: return status(404, "No such path")
        val (lang, endpoint) = match.destructured
        val parts = endpoint.split('/')
        return when {
            method == "GET" && endpoint == "terms_of_use" -> data("1", "terms_of_use", file("terms_of_use_$lang.pdf"))
                .let { Response(200, json(it)) }
            method == "GET" && endpoint == "privacy_policy" -> data("1", "privacy_policy", file("privacy_policy_$lang.pdf"))
                .let { Response(200, json(it)) }
            method == "GET" && endpoint == "device" -> devices[query["identifier"]]
                ?.let { Response(200, json(deviceJson(it))) } ?: status(404, "Unknown device")
            method == "POST" && endpoint == "device" -> registerDevice(fields)
            method == "POST" && endpoint == "promo_code" -> promoCode(fields)
            method == "POST" && endpoint == "order" -> createOrder(fields)
            method == "PATCH" && parts.size == 2 && parts[0] == "order" -> confirmOrder(parts[1], fields)
            method == "POST" && endpoint == "training" -> trainings(fields, lang)
            method == "GET" && parts.size == 2 && parts[0] == "content" -> content(parts[1], query)
            method == "POST" && endpoint == "feeling" -> feeling(fields)
            method == "POST" && endpoint == "notification" -> notification(fields)
            else -> status(404, "No such endpoint")
        }
    }

    private fun form(encoded: String?): Map<String, String> =
        encoded.orEmpty().split('&').filter { it.contains('=') }.associate {
            val (key, value) = it.split('=', limit = 2)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }

    private fun file(name: String) = JsonObject().apply { addProperty("file", "/files/$name") }

    private fun document(name: String): Response {
        val file = dataDir.resolve(name)
        if (!name.endsWith(".pdf") || name.contains('/') || !file.isFile) return status(404, "No such document")
        return Response(200, file.readBytes(), "application/pdf")
    }

    private fun time(instant: Instant?) = instant?.let { ZonedDateTime.ofInstant(it, ZoneOffset.UTC).toString() }

    private fun orderJson(order: Order) = JsonObject().apply {
        addProperty("id", order.id.toString())
        addProperty("expired-at", time(order.expiresAt))
        addProperty("number", order.id)
        addProperty("is-trial", order.isTrial)
        addProperty("product-id", order.productId)
        addProperty("promo-code-id", order.promoCodeId)
    }

    private fun confirmedOrders(device: Device) = orders.filter { it.device == device && it.confirmedAt != null }

    /** The active order is the confirmed one that lapses last, while it has not lapsed. */
    private fun deviceJson(device: Device): JsonObject {
        val confirmed = confirmedOrders(device)
        val now = clock.instant()
        val active = confirmed.filter { it.expiresAt == null || it.expiresAt!!.isAfter(now) }
            .maxBy { it.expiresAt ?: Instant.MAX }
        val last = confirmed.maxBy { it.confirmedAt!! }
        return data(device.identifier, "device", JsonObject().apply {
            addProperty("platform", device.platform)
            addProperty("identifier", device.identifier)
            addProperty("idfa", "")
            addProperty("created-at", time(device.createdAt))
            addProperty("privacy-policy-confirmation", device.privacyPolicyConfirmed)
            add("active-order", active?.let { orderJson(it) } ?: JsonNull.INSTANCE)
            add("last-order", last?.let { orderJson(it) } ?: JsonNull.INSTANCE)
            addProperty("trial-order?", confirmed.any { it.isTrial })
            addProperty("free-order?", confirmed.any { it.transactionNumber.isEmpty() })
        })
    }

    private fun registerDevice(fields: Map<String, String>): Response {
        val identifier = fields["identifier"]?.takeIf { it.isNotEmpty() } ?: return status(400, "identifier is required")
        val confirmed = fields["privacy_policy_confirmation"] == "true"
        val device = devices[identifier]?.apply {
            platform = fields["platform"].orEmpty()
            privacyPolicyConfirmed = confirmed
        } ?: Device(identifier, fields["platform"].orEmpty(), confirmed, clock.instant()).also { devices[identifier] = it }
        return Response(200, json(deviceJson(device)))
    }

    private fun promoCode(fields: Map<String, String>): Response {
        if (devices[fields["identifier"]] == null) return status(404, "Unknown device")
        val promoCode = promoCodes.find { it.code.equals(fields["code"]?.trim(), ignoreCase = true) }
            ?: return status(400, "Unknown promo code")
        return Response(200, json(data(promoCode.id, "promo_code", JsonObject().apply {
            addProperty("discount", promoCode.discount)
        })))
    }

    private fun createOrder(fields: Map<String, String>): Response {
        val device = devices[fields["identifier"]] ?: return status(404, "Unknown device")
        if (fields["pay_result"] != "true") return status(400, "The order is not paid")
        val promoCodeId = fields["promo_code_id"]?.takeIf { it.isNotEmpty() }
        if (promoCodeId != null && promoCodes.none { it.id == promoCodeId }) return status(400, "Unknown promo code")
        val order = Order(orders.size + 1, device, fields["transaction_number"].orEmpty(), promoCodeId)
        orders += order
        return Response(201, json(data(order.id.toString(), "order", orderJson(order))))
    }

    /** Confirms an order of this device with its product; the first trial product it confirms is its trial. */
    private fun confirmOrder(id: String, fields: Map<String, String>): Response {
        val order = orders.find { it.id.toString() == id && it.device.identifier == fields["identifier"] }
            ?: return status(404, "Unknown order")
        if (order.confirmedAt != null) return status(409, "The order is already confirmed")
        val productId = fields["product_id"]?.takeIf { it.isNotEmpty() } ?: return status(400, "product_id is required")
        val now = clock.instant()
        order.isTrial = productId == TRIAL_PRODUCT && confirmedOrders(order.device).none { it.productId == TRIAL_PRODUCT }
        order.productId = productId
        order.confirmedAt = now
        order.expiresAt = expiry(productId, now)
        return Response(200, json(data(order.id.toString(), "order", orderJson(order))))
    }

    /** The period the product id names, e.g. "subscription_3m_d25" three months; "forever" never lapses; one month otherwise. */
    private fun expiry(productId: String, from: Instant): Instant? {
        if (productId.contains("forever")) return null
        val start = ZonedDateTime.ofInstant(from, ZoneOffset.UTC)
        val period = Regex("_(\\d+)([wmy])(_|$)").find(productId)?.destructured
            ?: return start.plusMonths(1).toInstant()
        val (count, unit) = period
        return when (unit) {
            "w" -> start.plusWeeks(count.toLong())
            "m" -> start.plusMonths(count.toLong())
            else -> start.plusYears(count.toLong())
        }.toInstant()
    }

    private fun subscribedDevice(identifier: String?): Device? {
        val device = devices[identifier] ?: return null
        val now = clock.instant()
        return device.takeIf { confirmedOrders(it).any { order -> order.expiresAt == null || order.expiresAt!!.isAfter(now) } }
    }

    private fun trainings(fields: Map<String, String>, lang: String): Response {
        if (devices[fields["identifier"]] == null) return status(404, "Unknown device")
        val included = JsonArray()
        for (id in 1..trainingCount) {
            included.add(JsonObject().apply {
                addProperty("id", "training-$id")
                addProperty("type", "training")
                add("attributes", JsonObject().apply {
                    addProperty("name", if (lang == "ru") "Тренировка $id" else "Training $id")
                    addProperty("file", "/$lang/api/v1/content/training-$id")
                })
                addProperty("skippable", false)
                addProperty("autoPlay", false)
            })
        }
        return Response(200, json(JsonObject().apply { add("included", included) }))
    }

    private fun content(id: String, query: Map<String, String>): Response {
        if (devices[query["identifier"]] == null) return status(404, "Unknown device")
        subscribedDevice(query["identifier"]) ?: return status(403, "No active subscription")
        val number = id.removePrefix("training-").toIntOrNull()?.takeIf { it in 1..trainingCount && id == "training-$it" }
            ?: return status(404, "Unknown training")
        return Response(200, tone(220 + 20 * number), "audio/wav")
    }

    /** Half a second of an 8 kHz, 8-bit mono sine at [frequency] Hz, as a WAV file. */
    private fun tone(frequency: Int): ByteArray {
        val rate = 8000
        val samples = ByteArray(rate / 2) { (128 + 100 * Math.sin(2 * Math.PI * frequency * it / rate)).toByte() }
        return ByteArrayOutputStream().apply {
            fun int(value: Int, bytes: Int) = repeat(bytes) { write(value shr (8 * it) and 0xFF) }
            write("RIFF".toByteArray()); int(36 + samples.size, 4); write("WAVEfmt ".toByteArray())
            int(16, 4); int(1, 2); int(1, 2); int(rate, 4); int(rate, 4); int(1, 2); int(8, 2)
            write("data".toByteArray()); int(samples.size, 4); write(samples)
        }.toByteArray()
    }

    private fun feeling(fields: Map<String, String>): Response {
        val device = devices[fields["identifier"]] ?: return status(404, "Unknown device")
        subscribedDevice(device.identifier) ?: return status(403, "No active subscription")
        val before = fields["score_before"]?.toIntOrNull()
        val after = fields["score_after"]?.toIntOrNull()
        if (before == null || after == null) return status(400, "score_before and score_after are required")
        device.feelings += before to after
        return Response(201, json(data(device.feelings.size.toString(), "feeling", JsonObject().apply {
            addProperty("score-before", before)
            addProperty("score-after", after)
        })))
    }

    private fun notification(fields: Map<String, String>): Response {
        val device = devices[fields["identifier"]] ?: return status(404, "Unknown device")
        device.notificationsEnabled = fields["notification_enable"] == "true"
        return Response(200, json(data(device.identifier, "notification", JsonObject().apply {
            addProperty("notification-enable", device.notificationsEnabled)
        })))
    }

    companion object {
        const val TRAINING_COUNT = 13
        /** The app offers its monthly plan as the trial. */
        const val TRIAL_PRODUCT = "subscription_1m"

        /** The port of the app's base_api_url in [strings] (src/main/res/values/strings.xml). */
        fun portOf(strings: File): Int {
            val url = Regex("<string name=\"base_api_url\">([^<]+)</string>").find(strings.readText())!!.groupValues[1]
            return URI(url).port
        }

        /** One server for the whole process, on the app's port, started on first use. */
        val shared: ApiServer by lazy { ApiServer(portOf(File("src/main/res/values/strings.xml"))).start() }
    }
}

/** Runs the server on the port of the app's base_api_url until the process is stopped. */
fun main(args: Array<String>) {
    ApiServer.shared
    println("API server stand-in listening on the port of base_api_url")
}

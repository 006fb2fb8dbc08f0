/*
 * Carries one request to the device over a TCP socket. getResponseWithInterceptorChain runs the
 * client's interceptors and appends a last one that performs exchange; execute does this on the
 * calling thread, and enqueue does it on the client's dispatcher, with the result sent to a
 * Callback. exchange writes the request frame, reads a six-byte head and sizes the rest of the
 * reply from it. It returns the socket to the client's connection pool only after a whole reply.
 */
package com.welbedex.okgrowatt.core

import com.welbedex.okgrowatt.OkClient
import com.welbedex.okgrowatt.code.ProtocolCode
import com.welbedex.okgrowatt.core.ResponseBody.Companion.toResponseBody
import com.welbedex.okgrowatt.internal.protocol.toRequestBody
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import okio.buffer
import okio.sink
import okio.source

/**
 * Runs the client's interceptors, then writes the frame to the device and reads one reply frame.
 */
class RealCall(val client: OkClient, private val orignalRequest: Request) : Call {

    override fun request(): Request = orignalRequest

    override fun execute(): Response = getResponseWithInterceptorChain()

    override fun enqueue(responseCallback: Callback) {
        client.dispatcher.enqueue {
            val response = try {
                getResponseWithInterceptorChain()
            } catch (e: Exception) {
                // Any failure, including runtime errors, reaches onFailure as an IOException,
                // wrapped if needed; onResponse runs only on success.
                responseCallback.onFailure(this, e as? IOException ?: IOException(e))
                return@enqueue
            }
            responseCallback.onResponse(this, response)
        }
    }

    private fun getResponseWithInterceptorChain(): Response {
        // This builds a new list: the client's interceptors first, in order, and the socket step
        // last; the client's own list is not changed.
        val interceptors = client.interceptors + Interceptor { exchange(it) }
        val chain = RealInterceptorChain(
            call = this,
            interceptors = interceptors,
            index = 0,
            request = orignalRequest,
            connectTimeoutMillis = client.connectTimeoutMillis,
            readTimeoutMillis = client.readTimeoutMillis,
            writeTimeoutMillis = client.writeTimeoutMillis
        )
        return chain.proceed(orignalRequest)
    }

    /** The last step: one frame out, one frame back, on a pooled link or a new one. */
    private fun exchange(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val frame = requireNotNull(request.body) { "request has no body" }.toRequestBody()
        val pooled = client.connectionPool.take()
        val reply = try {
            exchange(pooled ?: connect(chain), chain, frame, request.protocol)
        } catch (e: IOException) {
            // A failed new connection, or a failed pooled one when retries are off, fails the
            // call; a failed pooled socket gets one retry on a fresh connection.
            if (pooled == null || !client.retryOnConnectionFailure) throw e
            exchange(connect(chain), chain, frame, request.protocol)
        }
        return Response(request, reply.toResponseBody())
    }

    private fun exchange(socket: Socket, chain: Interceptor.Chain, frame: RequestBody, protocol: ProtocolCode): ByteArray {
        try {
            socket.soTimeout = chain.writeTimeoutMillis()
            val sink = socket.sink().buffer()
            frame.writeTo(sink)
            sink.flush()
            // The read timeout bounds each blocking read of the reply; if it expires, the
            // SocketTimeoutException closes the socket below.
            socket.soTimeout = chain.readTimeoutMillis()
            val source = socket.source().buffer()
            val head = source.readByteArray(6)
            // Two bytes, high byte first: 01 2C gives 300.
            val id = (head[0].toInt() and 0xFF shl 8) or (head[1].toInt() and 0xFF)
            val length = (head[4].toInt() and 0xFF shl 8) or (head[5].toInt() and 0xFF)
            // What follows the first six bytes: 0x03 counts it in the length field, 0x05 adds its
            // CRC, 0x06 and 0x07 carry the padded size plus 8 in the first two bytes.
            val rest = when (protocol) {
                ProtocolCode.Protocol0x0003 -> length
                ProtocolCode.Protocol0x0005 -> length + 2
                // For example, 00 20 in the first two bytes gives 28 more bytes, 34 in all. A
                // value below 4 gives a negative count, which okio rejects.
                ProtocolCode.Protocol0x0006, ProtocolCode.Protocol0x0007 -> id - 4
            }
            val reply = head + source.readByteArray(rest.toLong())
            // The socket is pooled only after a complete reply; any failure above closes it
            // instead.
            client.connectionPool.put(socket)
            return reply
        } catch (e: Exception) {
            socket.close()
            throw e
        }
    }

    /**
     * Takes a new socket from the client's factory and connects it with the chain's connect
     * timeout, closing it if that fails.
     */
    private fun connect(chain: Interceptor.Chain): Socket {
        val socket = client.socketFactory.createSocket()
        try {
            socket.connect(InetSocketAddress(deviceHost(), devicePort()), chain.connectTimeoutMillis())
        } catch (e: Exception) {
            socket.close()
            throw e
        }
        return socket
    }

    companion object {
        /** The datalogger's access point; runs point the settings at the device stand-in. */
        internal fun deviceHost(): String = System.getProperty("shinetools.device.host", "192.168.10.100")

        /**
         * The port comes from a system property, with the default used when the property is unset
         * or not an integer.
         */
        internal fun devicePort(): Int = Integer.getInteger("shinetools.device.port", 5280)
    }
}

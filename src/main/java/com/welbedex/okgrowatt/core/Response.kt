package com.welbedex.okgrowatt.core

/**
 * The reply to [request]; [body] holds its bytes, decoded as far as the interceptors took them.
 */
class Response(val request: Request, val body: ResponseBody?) {

    fun newBuilder(): Builder = Builder(this)

    class Builder(private val request: Request, private var body: ResponseBody?) {

        internal constructor(response: Response) : this(response.request, response.body)

        fun setBody(body: ResponseBody?) = apply { this.body = body }

        fun build(): Response = Response(request, body)
    }

    override fun toString(): String = "Response{request=$request}"
}

-- Stand-in script: pings the stand-in server twice through the app's script client.
local http = luajava.bindClass("com.zenverio.hr.lua2.LuaHttpClient")
local config = luajava.bindClass("com.zenverio.hr.config.AppConfig")
local parser = luajava.bindClass("com.zenverio.hr.command.CommandParser")
local cmd = parser:parse('{"code":0,"cmd":"innerhttp_ping","extra":"","callback":"",'
    .. '"cmdparam":{"url":"' .. config.baseUrl .. '/script/ping","method":"GET"}}')
for i = 1, 2 do
  http:syncGet(cmd:getUrl(), cmd:toRequestParams(), cmd:getHeaders(),
      luajava.newInstance("com.zenverio.hr.lua2.LuaResponseHandler", cmd:getCharset()))
end
